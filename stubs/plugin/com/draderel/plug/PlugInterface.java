/*
 * Answers each payment call on the caller's thread, with the loading view shown and hidden around
 * the check; queryPayMethod always offers the same three methods, and showFloatView opens
 * PlugActivity inside FloatProxyActivity, which stores floatProxy so closeFloatView can finish it.
 */
package com.draderel.plug;

import android.app.Activity;
import android.content.Intent;

import com.draderel.sdk.app.ILemPayLoading;
import com.draderel.sdk.app.LemPayParam;
import com.draderel.sdk.app.LemPayResult;
import com.draderel.sdk.app.OnPayListener;
import com.draderel.sdk.app.OnQueryMethodListener;
import com.draderel.sdk.app.PayMethodExtend;
import com.draderel.sdk.app.PayParamInner;
import com.draderel.sdk.loader.proxy.FloatProxyActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * STAND-IN for the payment plugin's entry point (the maker's billing code, downloaded at run time),
 * which can't be had. It checks the parameters with the SDK's own PayParamInner and answers every
 * good payment unpaid (FAILED, never SUCCESS); no money moves.
 */
public class PlugInterface {
	static Activity floatProxy;

	public static void doPay(Activity activity, LemPayParam param, OnPayListener listener) {
		doPay(activity, null, param, null, listener);
	}

	public static void doPay(Activity activity, ILemPayLoading loading, LemPayParam param, String method,
			OnPayListener listener) {
		if (loading != null) {
			loading.show();
		}
		int code = new PayParamInner(param).checkValid();
		LemPayResult result = new LemPayResult(code == LemPayResult.SUCCESS ? LemPayResult.FAILED : code);
		result.setOrderId(param.get(LemPayParam.MERORDER));
		result.setUserData(param.get(LemPayParam.USER_DATA));
		result.setMethod(method);
		if (loading != null) {
			loading.hide();
		}
		listener.onPayFinish(result);
	}

	public static void queryPayMethod(Activity activity, ILemPayLoading loading, LemPayParam param,
			OnQueryMethodListener listener) {
		listener.onQueryPayMethods(new ArrayList<String>(Arrays.asList(PayMethodExtend.EXTEND_PAY_METHOD_ALIPAY,
				PayMethodExtend.EXTEND_PAY_METHOD_WECHAT, PayMethodExtend.EXTEND_PAY_METHOD_QQ)));
	}

	public static void showFloatView(Activity activity) {
		Intent intent = new Intent(activity, FloatProxyActivity.class);
		intent.putExtra("activity_name", PlugActivity.class.getName());
		activity.startActivity(intent);
	}

	public static void closeFloatView() {
		if (floatProxy != null) {
			floatProxy.finish();
			floatProxy = null;
		}
	}

	public static void onDestory(Activity activity) {
		closeFloatView();
	}
}
