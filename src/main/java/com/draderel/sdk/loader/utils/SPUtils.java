/*
 * Reads and writes single values in a named private preferences file.
 */
package com.draderel.sdk.loader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences typed by the default's or the value's class: Integer, else String.
 */
public class SPUtils {

	public static Object get(Context context, String name, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		if (defaultValue instanceof Integer) {
			// An Integer default reads an int. Any other default is cast to String, so a default
			// of another type throws ClassCastException.
			return sp.getInt(key, (Integer) defaultValue);
		}
		return sp.getString(key, (String) defaultValue);
	}

	public static void put(Context context, String name, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			editor.putString(key, (String) value);
		}
		// commit writes to storage before it returns, so the next get sees the value.
		editor.commit();
	}
}
