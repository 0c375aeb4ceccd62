/*
 * Test support that resets the SDK's static state by reflection, runs the plugin install, and
 * waits for asynchronous answers by draining the main looper. Tests call reset in setUp, then
 * either install directly or let an SDK call do it, and then await a condition that a listener
 * sets.
 */
package com.draderel.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.draderel.sdk.app.LemPlatform;
import com.draderel.sdk.loader.LoaderHelper;
import com.draderel.sdk.loader.UpdateListener;
import com.draderel.sdk.loader.UpdateManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The SDK's statics outlive a test, and each test has new files: this starts the SDK anew. */
public class TestSdk {

	public static void reset() throws Exception {
		// Marking the update manager not ready and dropping the loader helper's instance makes the
		// next call build both again against this test's files.
		allowNextCall();
		set(UpdateManager.class, UpdateManager.getInstance(), "ready", false);
		set(LoaderHelper.class, null, "instance", null);
	}

	/** Ends the 500 ms guard of LemPlatform's calls. */
	public static void allowNextCall() throws Exception {
		set(LemPlatform.class, null, "lastClickTime", 0L);
	}

	/**
	 * Sets a field by name, private ones included. target is null for a static field.
	 */
	private static void set(Class clazz, Object target, String name, Object value) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/** Installs the plugin, or updates it, as LemPlatform does before each call. */
	public static void install(Activity activity) throws InterruptedException {
		final boolean[] finished = new boolean[1];
		// The listener only records that the install finished, whether it succeeded or not; tests
		// check the result through the files and stored version.
		UpdateManager.getInstance().start2(activity, new UpdateListener() {
			public void onFinish(boolean isSuccess) {
				finished[0] = true;
			}
		});
		await(() -> finished[0]);
	}

	/** Runs the main looper, which the SDK's threads post to, until done. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 20 ms give about 10 s, after which the test fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		if (!done.getAsBoolean()) {
			fail("no answer within 10 s");
		}
	}
}
