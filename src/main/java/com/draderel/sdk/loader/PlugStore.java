/*
 * Keeps the plugin's installed version in shared preferences and names the files the update flow
 * uses: the bundled core.bin asset, a temporary download file and the plugin jar in the bin
 * directory. installPlug unpacks a package into the SDK directory, and getPlugJarPath looks for
 * the resulting jar under bin.
 */
package com.draderel.sdk.loader;

import android.content.Context;

import com.draderel.sdk.loader.utils.FileUtils;
import com.draderel.sdk.loader.utils.JsonUtils;
import com.draderel.sdk.loader.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PlugStore {
	private static final String SPNAME = "lem_sdk_pay";
	private static final String SP_VER = "plug_ver";
	
	/**
	 * Returns -1 when no version has been stored, so any positive asset version counts as newer.
	 */
	public static int getPlugVersion(Context context){
		return (Integer)SPUtils.get(context, SPNAME, SP_VER, -1);
	}
	
	/**
	 * Path relative to the assets root, not to the files directory.
	 */
	public static final String getCoreBinPath() {
		return SdkPaths.BIN_DIR + File.separator + "core.bin";
	}

	public static void setPlugVersion(Context context, int version){
		SPUtils.put(context, SPNAME, SP_VER, version);
	}
	
	/** Returns false when the package could not be unpacked. */
	public static final boolean installPlug(Context context, File coreFile) {
		try {
			FileUtils.unzipFile(coreFile.getPath(), SdkPaths.getSdkFile(context, ""));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static final String getCoreTmpPath(Context context) {
		return SdkPaths.getSdkFile(context, "core.bin.tmp");
	}
	
	public static final String getPlugJarPath(Context context) {
		return SdkPaths.getBinFile(context, "lem_pay_plug.jar");
	}
	
	/**
	 * Returns the first four bytes of the bundled core.bin as the version, or 0 when the asset
	 * cannot be opened or read.
	 */
	public static final int readAssetVersion(Context context) 
	{
		InputStream in = null;
		try {
			in = context.getAssets().open(PlugStore.getCoreBinPath());
			// read plugin version code
			byte[] bver = new byte[4];
			in.read(bver);
			return JsonUtils.bytesToInt(bver);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}
}
