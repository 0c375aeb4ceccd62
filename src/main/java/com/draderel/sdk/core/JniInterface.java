/*
 * Loads the native SharePaySdk library once, when the class is first initialised, and exposes its
 * functions for building request bodies, decoding server replies and transforming byte items with
 * a Context.
 */
package com.draderel.sdk.core;

import android.content.Context;

public class JniInterface {

	static {
			System.loadLibrary("SharePaySdk");
	}
	
	/**
	 * 创建接口请求的body
	 */
	public static native byte[] getRequestData(Context context,String json);
	
	/**
	 * 解析从服务器返回的数据
	 */
	public static native byte[] getResonseString(byte[] b);
	
	
	
	public static native byte[] enAccItem(Context context,byte[] b);
	
	public static native byte[] deAccItem(Context context,byte[] b);
	
	
}
