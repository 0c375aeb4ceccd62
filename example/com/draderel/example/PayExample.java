/*
 * Drives the SDK from start to finish inside a Robolectric test: it sets a merchant id, makes one
 * payment, queries the pay methods, opens and closes the float view, and prints the installed
 * plugin version. Each SDK call answers through a listener on the main looper, so after each call
 * run() spins that looper in waitForAnswer until the listener sets the shared answered flag. The
 * calls must keep this order and stay apart: init comes first, and each later call waits for the
 * previous answer plus a pause, because a call too soon after another is refused. The -D
 * properties only change the values sent, and all results go to standard out.
 */
package com.draderel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draderel.sdk.app.ILemPayLoading;
import com.draderel.sdk.app.LemPayParam;
import com.draderel.sdk.app.LemPayResult;
import com.draderel.sdk.app.LemPlatform;
import com.draderel.sdk.app.LemPlatformSetting;
import com.draderel.sdk.app.OnPayListener;
import com.draderel.sdk.app.OnQueryMethodListener;
import com.draderel.sdk.loader.LoaderInterface;
import com.draderel.sdk.loader.proxy.FloatProxyActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A merchant's app calling the SDK, run under Robolectric (see the README's start command). Its
 * input comes from -D properties: merid, money, product, sign, notify, method.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
	/**
	 * Set by whichever listener answers and cleared by waitForAnswer, so one flag serves the pay
	 * call and then the query call.
	 */
	private boolean answered;

	/** Runs the main looper, where the SDK answers, until the answer comes (10 s at most). */
	private void waitForAnswer() throws InterruptedException {
		// 500 rounds of 20 ms give the 10 s ceiling; if no answer comes by then the method just
		// returns and the run carries on.
		for (int i = 0; i < 500 && !answered; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Cleared here so the next call waits for its own answer and not for the one already seen.
		answered = false;
		Thread.sleep(500); // LemPlatform refuses a second call within 500 ms
	}

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String merId = System.getProperty("merid", "M1001");

		LemPlatformSetting setting = new LemPlatformSetting();
		setting.setMerId(merId);
		setting.setScreenOrientation(LemPlatformSetting.SCREEN_PORTRAIT);
		// init must run before doPay, and the same merId goes both into the setting and into the
		// payment param.
		LemPlatform.init(activity, setting);
		System.out.println("init: merId=" + LemPlatform.getMerId(activity));

		LemPayParam param = new LemPayParam();
		param.put(LemPayParam.MERID, merId);
		// The current time in milliseconds keeps each run's order id distinct.
		param.put(LemPayParam.MERORDER, "order-" + System.currentTimeMillis());
		param.put(LemPayParam.MONEY, System.getProperty("money", "100"));
		param.put(LemPayParam.PRODUCT_NAME, System.getProperty("product", "100 gold"));
		param.put(LemPayParam.SIGN, System.getProperty("sign", "sample-sign"));
		param.put(LemPayParam.NOTIFY_URL, System.getProperty("notify", "http://127.0.0.1/notify"));
		param.put(LemPayParam.USER_DATA, "example");

		ILemPayLoading loading = new ILemPayLoading() {
			public void show() {
				System.out.println("loading: shown");
			}

			public void hide() {
				System.out.println("loading: hidden");
			}
		};
		LemPlatform.doPay(activity, loading, param, System.getProperty("method", "alipay"), new OnPayListener() {
			public void onPayFinish(LemPayResult result) {
				System.out.println("pay: code=" + result.getResultCode() + " message=" + result.getMessage()
						+ " order=" + result.getOrderId() + " method=" + result.getMethod());
				answered = true;
			}
		});
		waitForAnswer();

		LemPlatform.queryPayMethod(activity, loading, param, new OnQueryMethodListener() {
			public void onError(int resultCode, String message) {
				System.out.println("query: error " + resultCode + " " + message);
				answered = true;
			}

			public void onQueryPayMethods(ArrayList<String> payMethods) {
				System.out.println("query: methods=" + payMethods);
				answered = true;
			}
		});
		waitForAnswer();

		// showFloatView starts an activity, and Robolectric launches nothing, so the started
		// intent is taken from the shadow and the activity is built from it by hand.
		LemPlatform.showFloatView(activity);
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The intent is null when the SDK started nothing, and then the float view part is
		// skipped.
		if (started != null) {
			FloatProxyActivity floatView = Robolectric.buildActivity(FloatProxyActivity.class, started).setup().get();
			ViewGroup content = floatView.findViewById(android.R.id.content);
			// The first child of the content view is cast to TextView, so any other content here
			// throws ClassCastException.
			System.out.println("float view: shown \"" + ((TextView) content.getChildAt(0)).getText() + "\"");
			LemPlatform.closeFloatView(activity);
			System.out.println("float view: closed=" + floatView.isFinishing());
		}
		System.out.println("plugin version installed: " + LoaderInterface.getPlugVersionCode(activity));
	}
}
