/*
 * Small JSON and byte helpers. The put methods print and swallow JSONException, so callers can
 * build objects without try blocks.
 */
package com.draderel.sdk.loader.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * Four bytes, high byte first.
	 */
	public static int bytesToInt(byte[] b) {
		// Masking with 0xff stops sign extension: {0,0,1,2} gives 258. An array shorter than four
		// bytes throws ArrayIndexOutOfBoundsException.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	public static void putString(JSONObject json, String key, String value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void putInt(JSONObject json, String key, int value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
