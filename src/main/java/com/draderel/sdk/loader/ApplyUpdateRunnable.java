/*
 * Hands an update outcome to UpdateManager.finishUpdate on the thread that runs it, which is the
 * main looper when it is posted through postResult.
 */
package com.draderel.sdk.loader;

class ApplyUpdateRunnable implements Runnable {
	final UpdateManager manager;
	private final boolean installed;

	ApplyUpdateRunnable(final UpdateManager manager, boolean installed) {
		this.manager = manager;
		this.installed = installed;
	}

	@Override
	public void run() {
		manager.finishUpdate(installed);
	}
}
