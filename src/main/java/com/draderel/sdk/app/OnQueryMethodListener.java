/*
 * Receives either the pay methods found by a query or an error code with its message.
 */
package com.draderel.sdk.app;

import java.util.ArrayList;

public interface OnQueryMethodListener {

	public void onError(int resultCode, String message);

	public void onQueryPayMethods(ArrayList<String> payMethods);
}
