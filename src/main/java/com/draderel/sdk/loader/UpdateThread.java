/*
 * Runs the asset install and then the server update request, in that order, off the main thread.
 */
package com.draderel.sdk.loader;

class UpdateThread extends Thread {
	final UpdateManager manager;

	UpdateThread(final UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.checkAndUpdate();
		manager.requestUpdateInfo();
	}
}
