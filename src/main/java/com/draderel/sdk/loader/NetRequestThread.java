/*
 * Background thread that builds the request body and performs the blocking post and download. It
 * then posts the outcome, which may be null, back through the handler, so the callback runs on the
 * handler's looper.
 */
package com.draderel.sdk.loader;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

class NetRequestThread extends Thread {
	private final Context context;
	private final Map params;
	private final String coreTempPath;
	private final Handler handler;
	private final NetCallback callback;

	NetRequestThread(final Context context,final Map params,final String coreTempPath,
					 final Handler handler,final NetCallback callback) {
		this.context = context;
		this.params = params;
		this.coreTempPath = coreTempPath;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run() {
		UpdateInfo info = NetRequest.postRequest(NetRequest.buildRequestBody(context, params), coreTempPath);
		handler.post(new NetCallbackRunnable(this, callback, info));
	}
}
