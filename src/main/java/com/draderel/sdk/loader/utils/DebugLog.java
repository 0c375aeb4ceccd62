/*
 * Sends SDK messages to the Android debug log under one shared tag.
 */
package com.draderel.sdk.loader.utils;

import android.util.Log;

public class DebugLog {
	private static final String TAG = "LemSdk";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
