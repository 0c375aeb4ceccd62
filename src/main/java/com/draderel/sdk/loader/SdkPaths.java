/*
 * Builds paths under the app's private files directory for the SDK root and its bin subdirectory,
 * creating each directory when it is first asked for. The returned paths end with a separator, so
 * an empty name yields the directory itself.
 */
package com.draderel.sdk.loader;

import android.content.Context;

import java.io.File;

public class SdkPaths {

	public static final String RES_DIR="lem_sdk" + File.separator + "res";
	public static final String BIN_DIR="lem_sdk" + File.separator + "bin";
	
	/**
	 * Fixed loader version that is sent to the update server and exposed through LoaderInterface.
	 */
	public static int getLoaderVersion(){
		return 2107;
	}
	
	private static String getSdkDir(Context context){
		String path = context.getFilesDir().getAbsolutePath() + File.separator + "lem_sdk" + File.separator;
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
		return path;
	}
	
	public static String getSdkFile(Context context, String filename){
		return getSdkDir(context) + filename;
	}
	
	private static String getBinDir(Context context){
		String path = context.getFilesDir().getAbsolutePath() + File.separator + BIN_DIR + File.separator;
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
		return path;
	}
	
	public static String getBinFile(Context context, String filename){
		return getBinDir(context) + filename;
	}
}
