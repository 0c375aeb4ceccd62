/*
 * Calls a public static method by name. Every failure, including an exception thrown by the method
 * itself, becomes a logged null.
 */
package com.draderel.sdk.loader.utils;

public class ReflectUtils {

	/**
	 * Calls a static method; a failure is logged and gives null.
	 */
	public static Object invokeMethod(Class clazz, String name, Class[] types, Object[] args) {
		try {
			return clazz.getMethod(name, types).invoke(null, args);
		} catch (Exception e) {
			DebugLog.log("invokeMethod fail " + name + " " + e);
			return null;
		}
	}
}
