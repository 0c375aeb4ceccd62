/*
 * Checks that LemPlatform.init stores the merchant setting where a new process can read it back,
 * which values are read when nothing is stored, and that an empty merchant id is refused.
 */
package com.draderel.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LemPlatformSettingTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		newProcess();
	}

	/** Drops the setting cached for the process, as a new process starts without it. */
	private static void newProcess() throws Exception {
		// Clearing the static lemPlatformSetting makes the getters read from storage instead of
		// the copy kept by init.
		Field cached = LemPlatform.class.getDeclaredField("lemPlatformSetting");
		cached.setAccessible(true);
		cached.set(null, null);
	}

	@Test
	public void initStoresSettingsThatANewProcessReadsBack() throws Exception {
		LemPlatformSetting setting = new LemPlatformSetting();
		setting.setMerId("M1001");
		setting.setScreenOrientation(LemPlatformSetting.SCREEN_PORTRAIT);
		LemPlatform.init(context, setting);

		// With the cache gone, these values can only come from storage.
		newProcess();
		assertEquals("M1001", LemPlatform.getMerId(context));
		assertEquals(LemPlatformSetting.SCREEN_PORTRAIT, LemPlatform.getScreenOrientation(context));
	}

	@Test
	public void nothingStoredGivesEmptyMerIdAndLandscape() {
		// With no init, the values read are an empty merId and landscape.
		assertEquals("", LemPlatform.getMerId(context));
		assertEquals(LemPlatformSetting.SCREEN_LANDSCAPE, LemPlatform.getScreenOrientation(context));
	}

	@Test
	public void emptyMerIdIsRefusedAndNothingStored() throws Exception {
		LemPlatformSetting setting = new LemPlatformSetting();
		setting.setMerId("");
		try {
			LemPlatform.init(context, setting);
			fail("empty merId accepted");
		} catch (IllegalArgumentException expected) {
		}
		// The cache is dropped after the refusal, so an empty merId here shows that nothing was
		// written.
		newProcess();
		assertEquals("", LemPlatform.getLemPaySetting(context).getMerId());
	}
}
