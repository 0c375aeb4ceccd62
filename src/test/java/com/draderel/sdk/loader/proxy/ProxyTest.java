/*
 * Checks the proxy activities and the proxy service that host plugin code. Each proxy reads the
 * plugin activity class from the activity_name extra, shows its screen, and forwards keys, and
 * AccProxyActivity also registers the plugin's fragments when recreated. setUp installs the plugin
 * first so that its classes can be found.
 */
package com.draderel.sdk.loader.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.util.SimpleArrayMap;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draderel.plug.PlugActivity;
import com.draderel.plug.PlugFragment;
import com.draderel.sdk.TestSdk;
import com.draderel.sdk.account.AccountService;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProxyTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestSdk.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		TestSdk.install(activity);
	}

	private <T extends Activity> ActivityController<T> launch(Class<T> host) {
		// The host gets the plugin activity's class name in activity_name, the extra the proxies
		// read.
		Intent intent = new Intent(activity, host).putExtra("activity_name", PlugActivity.class.getName());
		return Robolectric.buildActivity(host, intent).setup();
	}

	/**
	 * The plugin's screen is taken to be a TextView that is the first child of the content view.
	 */
	private static String shownText(Activity host) {
		ViewGroup content = host.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	@Test
	public void fragmentAndPlainHostsShowThePluginScreen() {
		PayProxyActivity pay = launch(PayProxyActivity.class).get();
		assertTrue(pay.getPlugActivity() instanceof PlugActivity);
		assertEquals("Lem pay", shownText(pay));

		PayExtendProxyActivity extend = launch(PayExtendProxyActivity.class).get();
		assertTrue(extend.getPlugActivity() instanceof PlugActivity);
		assertEquals("Lem pay", shownText(extend));
	}

	@Test
	public void recreatedFragmentHostRegistersThePluginFragments() throws Exception {
		// sClassMap is the support Fragment's static map from class name to class, read by
		// reflection because it is private.
		Field field = Fragment.class.getDeclaredField("sClassMap");
		field.setAccessible(true);
		SimpleArrayMap classMap = (SimpleArrayMap) field.get(null);
		// Removing the entry first means finding it after recreate shows the host put it back.
		classMap.remove(PlugFragment.class.getName());

		ActivityController<AccProxyActivity> host = launch(AccProxyActivity.class);
		// A first launch does not register the fragment class.
		assertNull(classMap.get(PlugFragment.class.getName()));
		// recreate tears the host down and restores it, and only after that is the plugin fragment
		// class found in the map.
		host.recreate();
		assertEquals(PlugFragment.class, classMap.get(PlugFragment.class.getName()));
	}

	@Test
	public void keysThePluginHandlesAreConsumedAndOthersFallThrough() {
		PayProxyActivity host = launch(PayProxyActivity.class).get();
		// Volume up is not handled: onKeyDown returns false and the host stays open.
		assertFalse(host.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(host.isFinishing());
		// Back is handled, and it finishes the host.
		assertTrue(host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(host.isFinishing());
	}

	@Test
	public void launchWithoutActivityNameLeavesTheHostRunning() {
		// Without the extra, no plugin activity is made and the host does not finish itself.
		PayProxyActivity host = Robolectric.buildActivity(PayProxyActivity.class).setup().get();
		assertNull(host.getPlugActivity());
		assertFalse(host.isFinishing());
	}

	@Test
	public void proxyServiceHostsTheAccountServiceAndForwardsStartCommands() {
		ProxyService service = Robolectric.buildService(ProxyService.class).create().get();
		// plugService is read directly, and after onCreate it holds an AccountService.
		assertTrue(service.plugService instanceof AccountService);
		// The start command is forwarded with start id 7, and the service then stops itself.
		service.onStartCommand(new Intent(), 0, 7);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
