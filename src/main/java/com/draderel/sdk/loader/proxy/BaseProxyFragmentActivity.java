/*
 * Hosts a plugin activity inside a support FragmentActivity so the plugin can use support
 * fragments. onCreate reads the plugin class name from the launching intent, creates it through
 * the loader's dex class loader, and hands it this host via setProxy. When restoring saved state
 * it also registers the plugin's fragment classes in the support Fragment class cache before the
 * host's own onCreate, so the framework can rebuild those fragments. All other callbacks,
 * including permission results, run the host handling first and then forward the call to the
 * plugin by reflection, swallowing any failure.
 */
package com.draderel.sdk.loader.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.SimpleArrayMap;
import android.view.KeyEvent;

import com.draderel.sdk.loader.LoaderHelper;
import com.draderel.sdk.loader.utils.ReflectHelper;
import com.draderel.sdk.loader.utils.DebugLog;
import com.draderel.sdk.loader.utils.PluginLoader;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class BaseProxyFragmentActivity extends FragmentActivity {
	/**
	 * Plugin class name from the intent extra activity_name; null if the extra is absent.
	 */
	protected String activityName;
	/**
	 * Plugin object that all callbacks are forwarded to; onCreate only logs when it is null, and
	 * later forwards still run.
	 */
	protected Object plugActivity;

	private Object invokePlugMethod(String methodName) throws IllegalAccessException, InvocationTargetException {
		return ReflectHelper.invokeMethod(plugActivity, methodName);
	}

	private Object invokePlugMethodWithArgs(String methodName, Class[] parameterTypes, Object[] args) throws IllegalAccessException, InvocationTargetException {
		return ReflectHelper.invokeMethod(plugActivity, methodName, parameterTypes, args);
	}

	/**
	 * Gives other code access to the plugin object behind this host.
	 */
	public Object getPlugActivity() {
		return plugActivity;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			invokePlugMethodWithArgs("onActivityResult", new Class[] { int.class,
					int.class,
					Intent.class }, new Object[] { requestCode,
					resultCode,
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
		// The plugin is told about the press only after super has done the default back handling.
		super.onBackPressed();
		try {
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
		activityName = getIntent().getStringExtra("activity_name");
		DebugLog.log(getClass().getName()+" onCreate activity_name ="+activityName);
		// Plugin classes come from LoaderHelper's dex class loader, so the instance is created
		// there using its no-argument constructor.
		plugActivity = PluginLoader.createInstance(LoaderHelper.getInstance(BaseProxyFragmentActivity.this).getDexClassLoader(), activityName, new Class[] {}, new Object[] {});

		try {
			// The plugin gets this host, and itself, before super.onCreate and before its own
			// onCreate, so both steps can rely on the proxy being set.
			invokePlugMethodWithArgs("setProxy", new Class[] { Activity.class, Activity.class }, new Object[] { BaseProxyFragmentActivity.this, plugActivity });
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.log(getClass().getName()+" savedInstanceState ="+savedInstanceState);

		// Fragments are only rebuilt from saved state, so a fresh launch skips class registration
		// entirely.
		if (savedInstanceState != null) {
			Map<String, String> plugFragments = null;
			try {
				// The plugin returns a map whose keys are the names the framework will look
				// fragments up by and whose values are class names to load from the plugin dex; if
				// the call fails the map stays null and registration is skipped.
				plugFragments = (Map<String, String>) invokePlugMethodWithArgs("getPlugFragments", new Class[] {  }, new Object[] {  });
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (plugFragments != null && !plugFragments.isEmpty()) {
				// 将插件的fragment类注册到Fragment的类缓存中，以便恢复状态时能实例化
				try {
					// sClassMap is static in the support Fragment class; a throwaway Fragment
					// instance is created only so ReflectHelper can read that field.
					SimpleArrayMap classMap = (SimpleArrayMap) ReflectHelper.getFieldValue("android.support.v4.app.Fragment", new Fragment(), "sClassMap");
					for (Map.Entry<String, String> entry : plugFragments.entrySet()) {
						DebugLog.log(getClass().getName()+" onCreate fragments key="+entry.getKey()+",value="+entry.getValue());
						// For example, an entry with key a.B and value a.B stores the plugin's a.B
						// class under a.B, so a saved fragment named a.B is built from that class
						// rather than being looked up through the host context's class loader.
						classMap.put(entry.getKey(), LoaderHelper.getInstance(BaseProxyFragmentActivity.this).getDexClassLoader().loadClass(entry.getValue()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Must follow the registration above, since super.onCreate is where the fragment manager
		// restores fragments from savedInstanceState.
		super.onCreate(savedInstanceState);
		DebugLog.log(getClass().getName()+" onCreate start");
		if(plugActivity==null){
			DebugLog.log(getClass().getName()+" plugActivity == null");
		}
		try {
			invokePlugMethodWithArgs("onCreate", new Class[] { Bundle.class }, new Object[] { savedInstanceState });
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.log(getClass().getName()+" onCreate end");
	}
	
	@Override
	protected void onDestroy() {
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
		try {
			// true from the plugin consumes the key; false, null, or any failure, including a
			// failed cast of a non-Boolean result, falls through to the default handling.
			handled = (Boolean) invokePlugMethodWithArgs("onKeyDown", new Class[] { int.class, KeyEvent.class }, new Object[] { keyCode, event });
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
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results for this host are passed on unchanged to the plugin; unlike most
		// callbacks here, forwarding failures are printed.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			invokePlugMethodWithArgs("onRequestPermissionsResult", new Class[] { int.class, String[].class, int[].class }, new Object[] {requestCode, permissions, grantResults });
		} catch (Exception e) {
			e.printStackTrace();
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
		// super saves the host's views and fragments first, then the plugin adds its own state to
		// the same bundle.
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
