/*
 * Declares native entry points backed by the SharePaySdk library, which is loaded once when this
 * class is first initialized.
 */
package com.draderel.sdk.loader.core;

import android.content.Context;

public class JniInterface {
	static {
		System.loadLibrary("SharePaySdk");
	}
	
	public static native void init(String appSecret, String s1);
	
	public static native byte[] getRequestData(Context context, String request);
	
	public static native byte[] getResonseString(byte request[]);
}
