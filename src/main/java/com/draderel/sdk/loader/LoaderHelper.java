/*
 * Loads the installed plugin jar into a DexClassLoader and forwards payment and floating-view
 * calls, by reflection, to the plugin's PlugInterface class. One shared instance is kept, and
 * getInstance retries the load whenever an earlier attempt found no jar, so a plugin installed
 * later becomes usable. The loader and both looked-up classes are cached in fields and looked up
 * again only while they are still null. Every forwarding method quietly does nothing when the
 * plugin class cannot be loaded.
 */
package com.draderel.sdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.draderel.sdk.app.ILemPayLoading;
import com.draderel.sdk.app.LemPayParam;
import com.draderel.sdk.app.OnPayListener;
import com.draderel.sdk.app.OnQueryMethodListener;
import com.draderel.sdk.loader.utils.DebugLog;
import com.draderel.sdk.loader.utils.PluginLoader;
import com.draderel.sdk.loader.utils.ReflectUtils;

import dalvik.system.DexClassLoader;

import java.io.File;

public class LoaderHelper {

	/**
	 * Shared instance; getClassJniInterfacce reads it directly, so getInstance must have run
	 * before that call.
	 */
	private static LoaderHelper instance = null;
	private DexClassLoader dexClassLoader = null;
	/**
	 * Cached once found, so a later lookup under a different class name still returns the first
	 * class.
	 */
	private Class jniInterfaceClass = null;
	private Class plugInterfaceClass = null;


	public LoaderHelper() {
	}

	public LoaderHelper(Context context) {
		loadDex(context);
	}

	/**
	 * The first call creates the instance. Later calls rebuild the loader only if it is still
	 * null, for example because the jar was absent when loading was first tried.
	 */
	public static LoaderHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LoaderHelper(context);
		} else {
			if (instance.getDexClassLoader() == null) {
				instance.loadDex(context);
			}
		}
		return instance;
	}

	private Class loadJniInterfaceClass(String jniClassName) {
		if (jniInterfaceClass == null && dexClassLoader != null) {
			jniInterfaceClass = PluginLoader.loadClass(dexClassLoader,
					jniClassName);
			if (jniInterfaceClass == null) {
				DebugLog.log("loadClassJniInterfacce fail plugClassJniInterface == null");
			}else{
				DebugLog.log("loadClassJniInterfacce plugClassJniInterface success");
			}
		}
		return jniInterfaceClass;
	}

	private void loadPlugInterfaceClass() {
		if (plugInterfaceClass == null && dexClassLoader != null) {
			// The entry class name is fixed, and every forwarding method depends on the jar
			// containing it.
			plugInterfaceClass = PluginLoader.loadClass(dexClassLoader,
					"com.draderel.plug.PlugInterface");
		}
	}

	/**
	 * A missing jar clears the loader. An existing loader is kept rather than rebuilt, so a jar
	 * replaced on disk is not loaded until the loader becomes null again.
	 */
	private void loadDex(Context context) {
		// "<files dir>/lem_sdk/bin/lem_pay_plug.jar"
		String dexpath = PlugStore.getPlugJarPath(context);
		File jarFile = new File(dexpath);
		if (!jarFile.exists()) {
			dexClassLoader = null;
		} else if (dexClassLoader == null) {
			dexClassLoader = PluginLoader.createDexClassLoader(context,
					"lem_sdk_pay_d", SdkPaths.getBinFile(context, ""), dexpath);
		}
		if (dexClassLoader == null) {
			DebugLog.log("loadDex fail dexClassLoader == null");
		}else{
			DebugLog.log("loadDex dexClassLoader success");
		}
	}

	/**
	 * Logs the requested name and delegates to the shared instance; it returns null while no
	 * loader exists and no class has been cached.
	 */
	public static Class getClassJniInterfacce(String jniClassName) {
		if(TextUtils.isEmpty(jniClassName)){
			DebugLog.log("getClassJniInterfacce jniClassName == null");
		}else{
			DebugLog.log("getClassJniInterfacce jniClassName == "+jniClassName);
		}
		return instance.loadJniInterfaceClass(jniClassName);
	}

	public DexClassLoader getDexClassLoader() {
		return dexClassLoader;
	}

	public void showFloatView(Activity context) {
		loadPlugInterfaceClass();
		if (plugInterfaceClass != null) {
			ReflectUtils.invokeMethod(plugInterfaceClass, "showFloatView",
					new Class[] { Activity.class }, new Object[] { context });
		}
	}

	public void queryPayMethod(Activity context, ILemPayLoading payLoading,
			LemPayParam payParam, OnQueryMethodListener listener) {
		loadPlugInterfaceClass();
		if (plugInterfaceClass != null) {
			ReflectUtils.invokeMethod(
					plugInterfaceClass,
					"queryPayMethod",
					new Class[] { Activity.class, ILemPayLoading.class,
							LemPayParam.class, OnQueryMethodListener.class },
					new Object[] { context, payLoading, payParam, listener });
		}
	}

	/**
	 * Calls the five-argument doPay in the plugin, which also takes a loading indicator and a
	 * method code; doPay below calls the three-argument one.
	 */
	public void doPayWithLoading(Activity context, ILemPayLoading payLoading,
			LemPayParam payParam, String methodCode, OnPayListener listener) {
		loadPlugInterfaceClass();
		if (plugInterfaceClass != null) {
			ReflectUtils.invokeMethod(plugInterfaceClass, "doPay", new Class[] {
					Activity.class, ILemPayLoading.class, LemPayParam.class,
					String.class, OnPayListener.class }, new Object[] {
					context, payLoading, payParam, methodCode, listener });
		}
	}

	public void doPay(Activity context, LemPayParam payParam,
			OnPayListener listener) {
		loadPlugInterfaceClass();
		if (plugInterfaceClass != null) {
			ReflectUtils.invokeMethod(
					plugInterfaceClass,
					"doPay",
					new Class[] { Activity.class, LemPayParam.class,
							OnPayListener.class },
					new Object[] { context, payParam, listener });
		}
	}

	/**
	 * The plugin's closeFloatView takes no arguments, so the Activity is not passed on.
	 */
	public void closeFloatView(Activity context) {
		loadPlugInterfaceClass();
		if (plugInterfaceClass != null) {
			ReflectUtils.invokeMethod(plugInterfaceClass, "closeFloatView",
					new Class[] {}, new Object[] {});
		}
	}

	public void onDestroy(Activity context) {
		loadPlugInterfaceClass();
		if (plugInterfaceClass != null) {
			// Reflection needs the exact name, and the name the plugin method is looked up under
			// is onDestory, spelled as here.
			ReflectUtils.invokeMethod(plugInterfaceClass, "onDestory",
					new Class[] { Activity.class }, new Object[] { context });
		}
	}

}
