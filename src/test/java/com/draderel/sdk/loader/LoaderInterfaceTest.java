/*
 * Checks LoaderInterface's version reporting, its class lookup after install, and that its uid
 * stays the same. It also checks that the request and response coding methods of both
 * LoaderInterface and JniInterface return their input bytes unchanged in this environment.
 */
package com.draderel.sdk.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.draderel.plug.PlugInterface;
import com.draderel.sdk.TestSdk;
import com.draderel.sdk.core.JniInterface;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoaderInterfaceTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestSdk.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void versionsAndClassLookupFollowTheInstall() throws Exception {
		// The loader version is 2107 before any install.
		assertEquals(2107, LoaderInterface.getLoaderVersion());
		// Before install, the plugin version reads as the string "-1".
		assertEquals("-1", LoaderInterface.getPlugVersionCode(activity));
		TestSdk.install(activity);
		assertEquals("1", LoaderInterface.getPlugVersionCode(activity));
		// After install, the plugin class name resolves to the very Class object the test holds.
		assertEquals(PlugInterface.class, LoaderInterface.getClassJniInterfacce("com.draderel.plug.PlugInterface"));
	}

	@Test
	public void uidStaysTheSame() {
		// Two calls give the same non-empty id.
		String uid = LoaderInterface.getUID(activity);
		assertFalse(uid.isEmpty());
		assertEquals(uid, LoaderInterface.getUID(activity));
	}

	@Test
	public void nativeCodingPassesBytesThrough() {
		String json = "{\"product_name\":\"金币\"}";
		byte[] utf8 = json.getBytes(StandardCharsets.UTF_8);
		// Negative and boundary byte values show that no byte is changed on the way through.
		byte[] response = {0, 1, -2, 127};
		// The request form of the JSON string is its UTF-8 bytes, non-ASCII characters included.
		assertArrayEquals(utf8, LoaderInterface.getRequestData(activity, json));
		assertArrayEquals(response, LoaderInterface.getResonseString(response));

		assertArrayEquals(utf8, JniInterface.getRequestData(activity, json));
		assertArrayEquals(response, JniInterface.getResonseString(response));
		assertArrayEquals(response, JniInterface.enAccItem(activity, response));
		assertArrayEquals(response, JniInterface.deAccItem(activity, response));
	}
}
