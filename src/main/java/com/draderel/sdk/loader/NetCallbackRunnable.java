/*
 * Delivers a request's UpdateInfo to its NetCallback on whichever thread runs it, and does nothing
 * when no callback was given.
 */
package com.draderel.sdk.loader;

class NetCallbackRunnable implements Runnable {
	final NetRequestThread thread;
	private final NetCallback callback;
	private final UpdateInfo info;

	NetCallbackRunnable(final NetRequestThread thread,final NetCallback callback,final UpdateInfo info) {
		this.thread = thread;
		this.callback = callback;
		this.info = info;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onResponse(info);
		}
	}
}
