/*
 * Reflection helpers that call a public method on an object and read a declared field of a named
 * class, private fields included.
 */
package com.draderel.sdk.loader.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class ReflectHelper {

	public static Object invokeMethod(Object target, String name) throws IllegalAccessException,
			InvocationTargetException {
		// Empty arrays select the public method that takes no parameters.
		return invokeMethod(target, name, new Class[0], new Object[0]);
	}

	/**
	 * Calls a public method of target. A method that target lacks gives null.
	 */
	public static Object invokeMethod(Object target, String name, Class[] types, Object[] args)
			throws IllegalAccessException, InvocationTargetException {
		try {
			// getMethod also finds inherited public methods. An exception thrown by the called
			// method arrives wrapped in InvocationTargetException.
			return target.getClass().getMethod(name, types).invoke(target, args);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	public static Object getFieldValue(String className, Object object, String fieldName) throws Exception {
		// getDeclaredField sees only the fields declared on that class itself, not inherited ones.
		// For a static field, object is ignored and may be null.
		Field field = Class.forName(className).getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(object);
	}
}
