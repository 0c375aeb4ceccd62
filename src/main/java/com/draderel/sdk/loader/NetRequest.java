/*
 * Runs the plugin update exchange. It builds a JSON request from the caller's params plus device
 * and version fields, posts it over HTTP and reads a binary reply. The reply holds a 4-byte
 * length, that many bytes of JSON, a 4-byte version code, 16 MD5 bytes, and then the plugin
 * package up to the end of the stream, which is written to a temporary file. request hands this
 * blocking work to a NetRequestThread so it stays off the caller's thread.
 */
package com.draderel.sdk.loader;

import android.content.Context;
import android.os.Handler;

import com.draderel.sdk.loader.utils.DebugLog;
import com.draderel.sdk.loader.utils.DeviceInfo;
import com.draderel.sdk.loader.utils.FileUtils;
import com.draderel.sdk.loader.utils.HttpUtils;
import com.draderel.sdk.loader.utils.JsonUtils;
import com.draderel.sdk.loader.utils.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {
	private static final String SERVER = "http://203.0.113.10:8081/payment-open-api/sdk/update";
	/** Points requests at another update server, such as a stand-in on this machine. */
	private static final String SERVER_PROPERTY = "lem.sdk.update.url";
	
	/**
	 * Reads exactly length bytes, at most 1024 per read, so the stream is left at the binary part
	 * that follows. For example, a length of 2500 is read as 1024, 1024, then 452. Only
	 * new_version_size is taken from the JSON.
	 */
	private static UpdateInfo parseResponse(InputStream in, int length)
			throws IOException, JSONException {
		byte[] buffer = new byte[1024];
		int read = -1;
		int total = 0;
		int rlen = length;
		if(rlen>buffer.length){
			rlen=buffer.length;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((read = in.read(buffer, 0, rlen)) != -1) {
			bos.write(buffer, 0, read);
			total += read;
			rlen = length - total;
			if (rlen > 0) {
				if(rlen>buffer.length){
					rlen=buffer.length;
				}
			}else{
				break;  //all data readed
			}
		}
		bos.flush();
		byte[] data = bos.toByteArray();
		JSONObject json = new JSONObject(new String(data, "utf-8"));
		UpdateInfo info = new UpdateInfo();
		info.newVersionSize = json.optInt("new_version_size");
		try {
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	public static void request(Context context, Handler postHandler, Map params, String coreTempPath, NetCallback callback) {
		NetRequestThread thread = new NetRequestThread(context, params, coreTempPath, postHandler, callback);
		thread.start();
	}

	/**
	 * Must run right after parseResponse on the same stream, because it expects the version header
	 * next. The package is copied until end of stream, so nothing may follow it in the reply.
	 */
	private static void downloadPlug(InputStream in, String coreTempPath, UpdateInfo info) throws IOException {
		FileOutputStream out = null;
		try {
			//read core version
			byte[] buffer = new byte[4];
			in.read(buffer);
			info.versionCode = JsonUtils.bytesToInt(buffer);
			DebugLog.log("verCode = " + info.versionCode);
			//read core md5
			buffer = new byte[16];
			in.read(buffer);
			info.md5 = Md5Utils.md5(buffer);
			DebugLog.log("verMd5 = " + info.md5);
			//read core file
			buffer = new byte[1024];
			File coreTemp = FileUtils.createFile(coreTempPath, false);
			out = new FileOutputStream(coreTemp);
			int read = -1;
			while ((read = in.read(buffer, 0, 1024)) != -1) {
				out.write(buffer, 0, read);
			}
			out.flush();
		} finally{
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The server URL comes from the system property when it is set, otherwise from the built-in
	 * address. Returns null when the length prefix is zero or negative, or when the post fails
	 * before parsing; an error after parsing returns the partly filled info.
	 */
	static UpdateInfo postRequest(byte[] requestBody, String coreTempPath) {
		InputStream in = null;
		UpdateInfo info = null;
		try {
			in = HttpUtils.post(System.getProperty(SERVER_PROPERTY, SERVER), requestBody);
			byte[] lengthBytes = new byte[4];
			in.read(lengthBytes, 0, lengthBytes.length);
			int length = JsonUtils.bytesToInt(lengthBytes);
			if(length<=0){
				return null;
			}
			info = parseResponse(in, length);
			downloadPlug(in, coreTempPath, info);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return info;
	}

	/**
	 * Every key and value in params must be a String, or the casts throw ClassCastException. The
	 * device id and the version fields are written after the caller's params. The plugin version
	 * is -1 when none is stored. The body is encoded with the platform default charset.
	 */
	static byte[] buildRequestBody(Context context, Map params) {
		JSONObject body = new JSONObject();
		if (params != null) {
			Set<Map.Entry> set = params.entrySet();
			for (Map.Entry item : set) {
				JsonUtils.putString(body, (String) item.getKey(), (String) item.getValue());
			}
		}
		JsonUtils.putString(body, "imei", DeviceInfo.getDeviceId(context));
		JsonUtils.putInt(body, "sdk_loader_ver", SdkPaths.getLoaderVersion());
		JsonUtils.putInt(body, "sdk_plugin_ver", PlugStore.getPlugVersion(context));
		DebugLog.log("NetRequest  request string=" + body.toString());
		return body.toString().getBytes();
	}
}
