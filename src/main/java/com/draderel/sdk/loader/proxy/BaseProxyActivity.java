/*
 * Hosts a plugin activity inside a real Activity. onCreate reads a class name from the launching
 * intent, creates that class through the loader's dex class loader, hands it this host via
 * setProxy, and then calls its onCreate. Every other lifecycle and key callback runs the host's
 * own handling first and then forwards the same call and arguments to the plugin object by
 * reflection. Forwarding failures never propagate: they are printed or silently dropped, so a
 * plugin method that is missing or throws just does nothing.
 */
package com.draderel.sdk.loader.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.draderel.sdk.loader.LoaderHelper;
import com.draderel.sdk.loader.utils.ReflectHelper;
import com.draderel.sdk.loader.utils.DebugLog;
import com.draderel.sdk.loader.utils.PluginLoader;

import java.lang.reflect.InvocationTargetException;

public class BaseProxyActivity extends Activity {
	/**
	 * Fully qualified plugin class name taken from the intent extra activity_name; null when the
	 * launching intent did not set it.
	 */
	protected String activityName;

	/**
	 * Plugin instance that receives every forwarded callback; onCreate only logs when it is null,
	 * and later callbacks still attempt to forward to it.
	 */
	protected Object plugActivity;

	/**
	 * Calls the plugin's no-argument method of this name; reflection failures surface as the
	 * declared exceptions, which every caller here catches.
	 */
	private Object invokePlugMethod(String methodName) throws IllegalAccessException, InvocationTargetException {
		return ReflectHelper.invokeMethod(plugActivity, methodName);
	}

	private Object invokePlugMethodWithArgs(String methodName,
			Class[] parameterTypes,
			Object[] args) throws IllegalAccessException, InvocationTargetException {
		return ReflectHelper.invokeMethod(plugActivity, methodName, parameterTypes, args);
	}

	/**
	 * Gives other code access to the plugin object that sits behind this host.
	 */
	public Object getPlugActivity() {
		return plugActivity;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this callback and onCreate print forwarding failures; the other callbacks drop them
		// silently.
		try {
			invokePlugMethodWithArgs("onActivityResult", new Class[] { int.class,
					int.class,
					Intent.class }, new Object[] { requestCode, resultCode,
					data });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			invokePlugMethod("onAttachedToWindow");
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			// The plugin hears about the press only after the default handling in super has
			// already run.
			invokePlugMethod("onBackPressed");
		} catch (Exception e) {
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			invokePlugMethodWithArgs("onConfigurationChanged", new Class[] { Configuration.class }, new Object[] { newConfig });
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must run first, because this name decides which plugin class is created below.
		activityName = getIntent().getStringExtra("activity_name");
		DebugLog.log(getClass().getName() + " onCreate activity_name =" + activityName);
		// The empty type and argument arrays select the plugin class's no-argument constructor.
		plugActivity = PluginLoader.createInstance(LoaderHelper.getInstance(BaseProxyActivity.this).getDexClassLoader(),
				activityName,
				new Class[0],
				new Object[0]);
		try {
			// The plugin receives this host, with itself as the second argument, before any of its
			// lifecycle methods run, so its onCreate can already use the proxy.
			invokePlugMethodWithArgs("setProxy", new Class[] { Activity.class,
					Activity.class }, new Object[] { BaseProxyActivity.this,
					plugActivity });
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.log(getClass().getName() + " savedInstanceState =" + savedInstanceState);

		// super.onCreate runs only after the plugin is built and wired; the plugin's own onCreate
		// follows with the same saved state.
		super.onCreate(savedInstanceState);
		DebugLog.log(getClass().getName() + " onCreate start");
		if (plugActivity == null) {
			DebugLog.log(getClass().getName() + " plugActivity == null");
		}
		try {
			invokePlugMethodWithArgs("onCreate", new Class[] { Bundle.class }, new Object[] { savedInstanceState });
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.log(getClass().getName() + " onCreate end");
	}

	@Override
	protected void onDestroy() {
		// The host's own teardown completes before the plugin's onDestroy is called.
		super.onDestroy();
		try {
			invokePlugMethod("onDestroy");
		} catch (Exception e) {
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		try {
			invokePlugMethod("onDetachedFromWindow");
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/** 使第三方插件的onKeyDown()方法能被调用 */
		Boolean handled = false;
		// The plugin's return value decides consumption: true returns true at once, while false,
		// null, or any failure, including a failed cast of a non-Boolean result, falls through to
		// the default key handling below.
		try {
			handled = (Boolean) invokePlugMethodWithArgs("onKeyDown", new Class[] { int.class,
					KeyEvent.class }, new Object[] { keyCode, event });
		} catch (Exception e) {
		}

		if (handled != null && handled)
			return true;

		/** 能使系统按键处理继续传递 */
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			invokePlugMethodWithArgs("onNewIntent", new Class[] { Intent.class }, new Object[] { intent });
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			invokePlugMethod("onPause");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			invokePlugMethod("onRestart");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			invokePlugMethodWithArgs("onRestoreInstanceState", new Class[] { Bundle.class }, new Object[] { savedInstanceState });
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			invokePlugMethod("onResume");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The plugin writes into the same outState bundle after super has saved the host's state,
		// so both travel together and come back in onCreate and onRestoreInstanceState.
		super.onSaveInstanceState(outState);
		try {
			invokePlugMethodWithArgs("onSaveInstanceState", new Class[] { Bundle.class }, new Object[] { outState });
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			invokePlugMethod("onStart");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			invokePlugMethod("onStop");
		} catch (Exception e) {
		}
	}

}
