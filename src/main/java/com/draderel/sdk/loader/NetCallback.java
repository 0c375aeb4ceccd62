/*
 * Receives the update details parsed from the server reply, or null when the request failed.
 */
package com.draderel.sdk.loader;

public interface NetCallback {
	public void onResponse(UpdateInfo info);
}
