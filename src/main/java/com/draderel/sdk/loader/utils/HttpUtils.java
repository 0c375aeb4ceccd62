/*
 * Sends a JSON POST with 15-second connect and read timeouts and returns the response stream,
 * which the caller reads and closes.
 */
package com.draderel.sdk.loader.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final int TIMEOUT = 15000;

	/**
	 * Posts body to url and gives the response's stream.
	 */
	public static InputStream post(String url, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
			out.flush();
		} finally {
			out.close();
		}
		// HttpURLConnection throws an IOException here for an error status such as 404 or 500, so
		// only successful responses come back as a stream.
		return conn.getInputStream();
	}
}
