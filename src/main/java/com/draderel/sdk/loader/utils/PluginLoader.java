/*
 * Builds a class loader for the plugin jar and uses it to load classes and create instances by
 * reflection. Each failure is logged and gives null, and loadClass and createInstance also pass a
 * null loader through as null, so a caller can chain the three calls and check once at the end.
 */
package com.draderel.sdk.loader.utils;

import android.content.Context;

import dalvik.system.DexClassLoader;

/**
 * Loads the plugin jar. Each method gives null where the loader or the class is missing.
 */
public class PluginLoader {

	/**
	 * @param name    folder, under the app's data, for the optimized dex
	 * @param dir     the plugin's native library folder
	 * @param dexPath the plugin jar
	 */
	public static DexClassLoader createDexClassLoader(Context context, String name, String dir, String dexPath) {
		try {
			// getDir creates the private folder when it is absent and returns it when it already
			// exists.
			String optimized = context.getDir(name, Context.MODE_PRIVATE).getAbsolutePath();
			// The SDK's classes are the parent: the plugin is built against them.
			return new DexClassLoader(dexPath, optimized, dir, context.getClassLoader());
		} catch (Exception e) {
			DebugLog.log("createDexClassLoader fail " + e);
			return null;
		}
	}

	public static Class loadClass(ClassLoader loader, String className) {
		if (loader == null || className == null) {
			return null;
		}
		try {
			// Only ClassNotFoundException is caught here, so other errors, such as
			// NoClassDefFoundError, propagate to the caller.
			return loader.loadClass(className);
		} catch (ClassNotFoundException e) {
			DebugLog.log("loadClass fail " + className);
			return null;
		}
	}

	public static Object createInstance(ClassLoader loader, String className, Class[] types, Object[] args) {
		Class clazz = loadClass(loader, className);
		if (clazz == null) {
			return null;
		}
		try {
			// getConstructor finds only a public constructor whose parameter types match types
			// exactly, and args must line up with them. A constructor that throws is logged and
			// gives null like every other failure.
			return clazz.getConstructor(types).newInstance(args);
		} catch (Exception e) {
			DebugLog.log("createInstance fail " + className + " " + e);
			return null;
		}
	}
}
