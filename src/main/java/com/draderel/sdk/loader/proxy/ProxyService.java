/*
 * Hosts a plugin service inside a real Service. On creation it builds one fixed plugin class from
 * the loader's dex class loader, hands it this host through setProxy, and then calls the plugin's
 * onCreate. Every later callback is forwarded to that object by reflection, and failures are
 * printed and swallowed. Plugin return values are never used: the results given back to the system
 * come from Service defaults or are null.
 */
package com.draderel.sdk.loader.proxy;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import com.draderel.sdk.loader.LoaderHelper;
import com.draderel.sdk.loader.utils.ReflectHelper;
import com.draderel.sdk.loader.utils.DebugLog;
import com.draderel.sdk.loader.utils.PluginLoader;

import java.lang.reflect.InvocationTargetException;

public class ProxyService extends Service {
	/**
	 * 插件SERVICE的实例
	 */
	protected Object plugService;

	/**
	 * 插件SERVICE的代理接口
	 * 
	 * @param methodName 方法名
	 * @param parameterTypes 参数类型
	 * @param args 具体的参数
	 * @return 调用方法后的返回值
	 * @throws IllegalAccessException 非法访问异常
	 * @throws InvocationTargetException 调用目标异常
	 */
	private Object invokePlugMethodWithArgs(String methodName, Class[] parameterTypes, Object[] args) throws IllegalAccessException, InvocationTargetException {
		return ReflectHelper.invokeMethod(plugService, methodName, parameterTypes, args);
	}

	/**
	 * 用于AIDL进行交互的接口，此处暂不使用。
	 */
	@Override
	public IBinder onBind(Intent intent) {
		try {
			// The plugin's result is discarded and null is always returned, so a client that binds
			// gets no binder from this service.
			invokePlugMethodWithArgs("onBind", new Class[] { Intent.class }, new Object[] { intent });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 调用插件配置发生改变
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			invokePlugMethodWithArgs("onConfigurationChanged", new Class[] { Configuration.class }, new Object[] { newConfig });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The plugin class is fixed here rather than read from the start intent, so every start of
		// this service hosts the same class.
		String className = "com.draderel.sdk.account.AccountService";
		/**
		 * 通过反射 创建对应类的实例
		 */
		if (className != null) {
			// Created from LoaderHelper's dex class loader with the no-argument constructor, since
			// the class is loaded from the plugin dex.
			plugService = PluginLoader.createInstance(LoaderHelper.getInstance(this).getDexClassLoader(),
					className,
					new Class[] {},
					new Object[] {});
		}
		if (plugService == null) {
			DebugLog.log(getClass().getName()+" plugService == null");
		}
		try {
			/**
			 * 调用插件方法 设置代理Service
			 */
			invokePlugMethodWithArgs("setProxy", new Class[] { Service.class, Service.class }, new Object[] { ProxyService.this, plugService });
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Runs only after setProxy, so the plugin's onCreate already has its host; both calls
			// are attempted even when plugService is null.
			invokePlugMethodWithArgs("onCreate", new Class[] {}, new Object[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			invokePlugMethodWithArgs("onDestroy", new Class[] {}, new Object[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 低内存时得到回调
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		try {
			invokePlugMethodWithArgs("onLowMemory", new Class[] {}, new Object[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		try {
			invokePlugMethodWithArgs("onRebind", new Class[] { Intent.class }, new Object[] { intent });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// The plugin's return value is ignored; the start mode reported to the system is
			// Service's default from super.
			invokePlugMethodWithArgs("onStartCommand", new Class[] { Intent.class,
					int.class,
					int.class }, new Object[] { intent,
					flags,
					startId });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onTrimMemory(int level) {
		// Service.onTrimMemory exists only from API 14, so super is skipped on older releases
		// while the plugin still receives the level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.onTrimMemory(level);
		}
		try {
			invokePlugMethodWithArgs("onTrimMemory", new Class[] { int.class }, new Object[] { level });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		try {
			// As in onStartCommand, the plugin's answer is discarded; super's default decides
			// whether onRebind is called on a later bind.
			invokePlugMethodWithArgs("onUnbind", new Class[] { Intent.class }, new Object[] { intent });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onUnbind(intent);
	}

}
