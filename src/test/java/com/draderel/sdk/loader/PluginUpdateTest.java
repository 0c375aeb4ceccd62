/*
 * Runs the plugin install and update against a local UpdateServer and checks which packages end up
 * installed. update points the lem.sdk.update.url system property at that server for one install,
 * then restores the property and stops the server even on failure. Tests compare the jar on disk
 * with SERVED_JAR and read the stored version.
 */
package com.draderel.sdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.draderel.sdk.TestSdk;
import com.draderel.server.PlugPackage;
import com.draderel.server.UpdateServer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginUpdateTest {
	private static final byte[] SERVED_JAR = "plugin jar of the update".getBytes();
	private Activity activity;
	private UpdateServer server;

	@Before
	public void setUp() throws Exception {
		TestSdk.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the SDK's install and update against a stand-in server serving core. */
	private void update(byte[] core) throws Exception {
		// Port 0 lets the server take any free port, which getPort then reports.
		server = new UpdateServer(0, core);
		// The previous URL is kept so it can be put back after this install.
		String url = System.getProperty("lem.sdk.update.url");
		System.setProperty("lem.sdk.update.url", "http://127.0.0.1:" + server.getPort() + "/update");
		try {
			TestSdk.install(activity);
		} finally {
			System.setProperty("lem.sdk.update.url", url);
			server.stop();
		}
	}

	private boolean servedJarInstalled() throws Exception {
		// True only when the installed jar matches the served bytes exactly.
		return Arrays.equals(SERVED_JAR, Files.readAllBytes(new File(PlugStore.getPlugJarPath(activity)).toPath()));
	}

	@Test
	public void newerPluginIsDownloadedInstalledAndItsVersionStored() throws Exception {
		// Version 2 is newer than the installed 1, so the served jar replaces the installed one.
		update(PlugPackage.make(SERVED_JAR, 2));
		assertTrue(servedJarInstalled());
		assertEquals(2, PlugStore.getPlugVersion(activity));
		assertEquals("2", LoaderInterface.getPlugVersionCode(activity));
	}

	@Test
	public void packageWithWrongMd5InstallsNothing() throws Exception {
		byte[] core = PlugPackage.make(SERVED_JAR, 2);
		// Flipping the last bit makes the package's content differ from the MD5 sent with it, so
		// the install keeps version 1.
		core[core.length - 1] ^= 1;
		update(core);
		assertFalse(servedJarInstalled());
		assertEquals(1, PlugStore.getPlugVersion(activity));
	}

	@Test
	public void requestCarriesTheSdkStateAndNoOlderPluginIsInstalled() throws Exception {
		// A package at version 1, the same as the one installed, is not installed.
		update(PlugPackage.make(SERVED_JAR, 1));
		JSONObject request = server.lastRequest;
		// The request carries the tag, the imei field, and the loader and installed plugin
		// versions.
		assertEquals("1107", request.getString("tag"));
		assertTrue(request.has("imei"));
		assertEquals(SdkPaths.getLoaderVersion(), request.getInt("sdk_loader_ver"));
		assertEquals(1, request.getInt("sdk_plugin_ver"));
		assertFalse(servedJarInstalled());
		assertEquals(1, PlugStore.getPlugVersion(activity));
	}

	@Test
	public void packageThatCannotBeUnpackedLeavesTheVersionUnchanged() throws Exception {
		// a zip cut short, sent with its own md5
		byte[] pack = Arrays.copyOfRange(PlugPackage.make(SERVED_JAR, 2), 20, 80);
		// putInt writes the version high byte first, and the MD5 is taken over the cut zip, so the
		// MD5 check passes and only unpacking fails.
		update(ByteBuffer.allocate(20 + pack.length).putInt(2).put(MessageDigest.getInstance("MD5").digest(pack)).put(pack).array());
		assertEquals(1, PlugStore.getPlugVersion(activity));
	}

	@Test
	public void assetThatCannotBeUnpackedStoresNoVersion() throws Exception {
		// a folder where the jar goes makes each unpack fail
		new File(PlugStore.getPlugJarPath(activity), "held").mkdirs();
		update(PlugPackage.make(SERVED_JAR, 2));
		assertEquals(-1, PlugStore.getPlugVersion(activity));
	}
}
