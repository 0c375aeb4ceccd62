/*
 * Checks the public payment calls from start to finish. doPay installs the plugin and answers; the
 * loading view is shown and then hidden; queryPayMethod lists the plugin's methods; the float view
 * opens through its proxy activity; a deleted jar causes load errors; and a second call within 500
 * ms is dropped. Every test starts from TestSdk.reset with a new activity. The shared listener
 * appends every pay answer to results, so the helpers read the entry at the count taken before the
 * call.
 */
package com.draderel.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draderel.plug.PlugActivity;
import com.draderel.sdk.TestSdk;
import com.draderel.sdk.loader.PlugStore;
import com.draderel.sdk.loader.proxy.FloatProxyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LemPlatformPayTest {
	private Activity activity;
	private final List<LemPayResult> results = new ArrayList<LemPayResult>();
	private final OnPayListener listener = new OnPayListener() {
		@Override
		public void onPayFinish(LemPayResult result) {
			results.add(result);
		}
	};

	@Before
	public void setUp() throws Exception {
		TestSdk.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Builds a complete, valid parameter set where only the amount varies, so a test can make the
	 * money check fail on its own.
	 */
	private static LemPayParam param(String money) {
		LemPayParam param = new LemPayParam();
		param.put(LemPayParam.MERID, "M1001");
		param.put(LemPayParam.MERORDER, "O42");
		param.put(LemPayParam.MONEY, money);
		param.put(LemPayParam.PRODUCT_NAME, "gold");
		param.put(LemPayParam.SIGN, "s1gn");
		param.put(LemPayParam.NOTIFY_URL, "http://127.0.0.1/notify");
		param.put(LemPayParam.USER_DATA, "u1");
		return param;
	}

	private LemPayResult pay(LemPayParam param) throws Exception {
		int before = results.size();
		// The 500 ms guard is cleared first so that pay calls made back to back in one test are
		// not refused.
		TestSdk.allowNextCall();
		LemPlatform.doPay(activity, param, listener);
		// Waiting on the size, not just on non-empty, lets a second pay in the same test wait for
		// its own answer.
		TestSdk.await(() -> results.size() > before);
		return results.get(before);
	}

	@Test
	public void payInstallsThePluginAndIsAnsweredUnpaid() throws Exception {
		// The first pay installs plugin version 1, and the plugin answers FAILED, carrying back
		// the order id and user data that were sent.
		LemPayResult result = pay(param("100"));
		assertEquals(LemPayResult.FAILED, result.getResultCode());
		assertEquals("O42", result.getOrderId());
		assertEquals("u1", result.getUserData());
		assertTrue(new File(PlugStore.getPlugJarPath(activity)).exists());
		assertEquals(1, PlugStore.getPlugVersion(activity));

		// A zero amount gives ILLEGAL_MONEY.
		assertEquals(LemPayResult.ILLEGAL_MONEY, pay(param("0")).getResultCode());
	}

	@Test
	public void payWithMethodShowsThenHidesTheLoadingView() throws Exception {
		final List<String> loadingCalls = new ArrayList<String>();
		ILemPayLoading loading = new ILemPayLoading() {
			public void show() {
				loadingCalls.add("show");
			}

			public void hide() {
				loadingCalls.add("hide");
			}
		};
		// No allowNextCall is needed, because this is the first call after reset.
		LemPlatform.doPay(activity, loading, param("100"), PayMethodExtend.EXTEND_PAY_METHOD_WECHAT, listener);
		TestSdk.await(() -> !results.isEmpty());
		assertEquals(LemPayResult.FAILED, results.get(0).getResultCode());
		assertEquals(PayMethodExtend.EXTEND_PAY_METHOD_WECHAT, results.get(0).getMethod());
		// The list shows that show came before hide and that each was called exactly once.
		assertEquals(Arrays.asList("show", "hide"), loadingCalls);
	}

	private static class QueryListener implements OnQueryMethodListener {
		ArrayList<String> methods;
		Integer errorCode;

		public void onError(int resultCode, String message) {
			errorCode = resultCode;
		}

		public void onQueryPayMethods(ArrayList<String> payMethods) {
			methods = payMethods;
		}
	}

	@Test
	public void queryGivesThePluginsMethods() throws Exception {
		final QueryListener query = new QueryListener();
		// A null loading view is accepted.
		LemPlatform.queryPayMethod(activity, null, param("100"), query);
		TestSdk.await(() -> query.methods != null);
		// The plugin's methods come back in this order.
		assertEquals(Arrays.asList("alipay", "wechat", "qqpay"), query.methods);
	}

	@Test
	public void floatViewOpensInItsProxyAndCloses() throws Exception {
		// Paying first installs the plugin before the float view asks for it.
		pay(param("100"));
		LemPlatform.showFloatView(activity);
		Intent started = shadowOf(activity).getNextStartedActivity();
		// showFloatView starts FloatProxyActivity and names the plugin activity to host in the
		// activity_name extra.
		assertEquals(FloatProxyActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(PlugActivity.class.getName(), started.getStringExtra("activity_name"));

		FloatProxyActivity floatView = Robolectric.buildActivity(FloatProxyActivity.class, started).setup().get();
		ViewGroup content = floatView.findViewById(android.R.id.content);
		assertEquals("Lem pay", ((TextView) content.getChildAt(0)).getText().toString());
		// onDestory, not closeFloatView, is called here, and it also finishes the float view host.
		LemPlatform.onDestory(activity);
		assertTrue(floatView.isFinishing());
	}

	@Test
	public void missingPluginGivesLoadErrors() throws Exception {
		pay(param("100"));
		// Deleting the installed jar after a successful install makes the next pay and the next
		// query fail to load the plugin.
		assertTrue(new File(PlugStore.getPlugJarPath(activity)).delete());
		assertEquals(LemPayResult.LOAD_ERROR, pay(param("100")).getResultCode());

		final QueryListener query = new QueryListener();
		TestSdk.allowNextCall();
		LemPlatform.queryPayMethod(activity, null, param("100"), query);
		TestSdk.await(() -> query.errorCode != null);
		// The query reports the load failure through onError with LemAccountResult's code. The
		// cast unboxes errorCode for the int comparison.
		assertEquals(LemAccountResult.LOAD_ERROR, (int) query.errorCode);
	}

	@Test
	public void aSecondCallWithin500msIsRefused() throws Exception {
		final QueryListener query = new QueryListener();
		// No allowNextCall runs between the two calls, so the query lands inside the 500 ms guard.
		LemPlatform.doPay(activity, param("100"), listener);
		Thread.sleep(5);
		LemPlatform.queryPayMethod(activity, null, param("100"), query);
		TestSdk.await(() -> !results.isEmpty());
		// Giving the refused query time and then draining the looper again makes a null methods
		// mean it never answered, not that its answer came late.
		Thread.sleep(100);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(null, query.methods);
	}
}
