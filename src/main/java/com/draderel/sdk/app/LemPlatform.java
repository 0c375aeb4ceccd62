/*
 * Static entry point for the SDK: it stores merchant settings, starts payments and pay-method
 * queries, and shows or closes the floating view. init writes the settings to shared preferences
 * and to a static cache, which getLemPaySetting otherwise fills lazily from preferences. Each pay
 * or query call must first pass the shared 500 ms click throttle. It then gives
 * UpdateManager.start2 a callback object holding the request, whose onFinish continues through
 * LoaderHelper.
 */
package com.draderel.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.draderel.sdk.loader.LoaderHelper;
import com.draderel.sdk.loader.UpdateManager;
import com.draderel.sdk.loader.utils.SPUtils;

public final class LemPlatform {

	private static final String SETTING_INFOS = "lem_sdk_platform_setting";
	private static final String KEY_LPS_MERID = "lps_merid";
	private static final String KEY_LPS_ORIENTATION = "lps_orientation";
	private static final String KEY_LPS_USE_SDK_ACCOUNT = "lps_usesdkacc";
	private static LemPlatformSetting lemPlatformSetting;
	/**
	 * Time in ms of the last accepted call, shared by both doPay overloads and queryPayMethod, so
	 * a query followed by a pay within 500 ms drops the pay.
	 */
	private static long lastClickTime;

	public static void appInit(Context context) {
	}

	/**
	 * 关闭浮窗
	 */
	public static void closeFloatView(Activity activity) {
		LoaderHelper.getInstance(activity).closeFloatView(activity);
	}

	/**
	 * @param activity   支付使用的Activity
	 * @param loading    显示加载状态
	 * @param payParam   支付参数类，需要设置支付相关的所有参数
	 * @param payMethod  指定一个支付方式，
	 *                   {@link com.draderel.sdk.app.PayMethodExtend PayMethodExtend}
	 *                   中有支付宝等支付方式的关键字。
	 * @param payListener 支付回调
	 */
	public static void doPay(Activity activity, ILemPayLoading loading, LemPayParam payParam, String payMethod, OnPayListener
			payListener) {
		if(unFastDoubleClick()) {
			UpdateManager.getInstance().start2(activity, new PayMethodCallback(activity, loading, payParam, payMethod,
					payListener));
		}
	}

	/**
	 * @param activity 支付使用的Activity
	 * @param payParam 支付参数类，需要设置支付相关的所有参数
	 * @param listener 支付回调
	 */
	public static void doPay(Activity activity, LemPayParam payParam, OnPayListener listener) {
		if(unFastDoubleClick())
			UpdateManager.getInstance().start2(activity, new DirectPayCallback(activity, payParam, listener));
	}

	/**
	 * 获取当前的平台设置
	 */
	public static LemPlatformSetting getLemPaySetting(Context context) {
		// Built once unless init replaces it, and later calls ignore context. If the first call
		// passes null, the cache keeps a null merId and SCREEN_PORTRAIT until init runs.
		if (lemPlatformSetting == null) {
			lemPlatformSetting = new LemPlatformSetting();
			if (context != null) {
				lemPlatformSetting.setMerId((String) SPUtils.get(context, SETTING_INFOS, KEY_LPS_MERID, ""));
				// Orientation falls back to SCREEN_LANDSCAPE when nothing is stored, unlike a
				// new LemPlatformSetting, which starts at SCREEN_PORTRAIT.
				lemPlatformSetting.setScreenOrientation((Integer) SPUtils.get(context, SETTING_INFOS,
						KEY_LPS_ORIENTATION, LemPlatformSetting.SCREEN_LANDSCAPE));
			}
		}
		return lemPlatformSetting; }

	/**
	 * 获取商家识别号mid
	 */
	public static String getMerId(Context context) {
		return getLemPaySetting(context).getMerId();
	}

	/**
	 * 获取屏幕方向
	 */
	public static int getScreenOrientation(Context context) {
		return getLemPaySetting(context).getScreenOrientation();
	}

	/**
	 * 初始化平台设置
	 */
	public static void init(Context context, LemPlatformSetting setting) {
		// An empty or null merId is rejected before anything is saved, so a failed init leaves the
		// stored and cached settings unchanged.
		if (TextUtils.isEmpty(setting.getMerId())) {
			throw new IllegalArgumentException("merId is null");
		}

		SPUtils.put(context, SETTING_INFOS, KEY_LPS_MERID, setting.getMerId());
		SPUtils.put(context, SETTING_INFOS, KEY_LPS_ORIENTATION, setting
				.getScreenOrientation());

		// The cache holds this same object, so changes the caller makes to it afterwards are seen
		// by the getters.
		lemPlatformSetting = setting;
	}

	/**
	 * 在Activity的{@link Activity#onDestroy()} 方法中使用
	 */
	public static void onDestory(Activity activity) {
		closeFloatView(activity);
		LoaderHelper.getInstance(activity).onDestroy(activity);
	}

	public static void queryPayMethod(Activity activity, ILemPayLoading loading, LemPayParam payParam, OnQueryMethodListener methodListener) {
		if(unFastDoubleClick()) {
			UpdateManager.getInstance().start2(activity, new QueryMethodCallback(activity, loading, payParam, methodListener));
		}
	}

	/**
	 * 显示浮窗
	 */
	public static void showFloatView(Activity activity) {
		LoaderHelper.getInstance(activity).showFloatView(activity);
	}

	/**
	 * Drops a call made 1 to 499 ms after the last accepted one, without moving lastClickTime. For
	 * example, after a call accepted at 1000, a call at 1300 gives 300 and is dropped, while 1500
	 * gives 500 and is accepted. A difference of zero or less is also accepted.
	 */
	public static boolean unFastDoubleClick() {
		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime;
		if (0 < timeD && timeD < 500L) {
			return false;
		} else {
			lastClickTime = currentTime;
			return true;
		}
	}

}
