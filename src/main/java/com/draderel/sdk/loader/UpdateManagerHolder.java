/*
 * Holds the shared UpdateManager, created when this class is first used, and getInstance returns
 * it.
 */
package com.draderel.sdk.loader;

class UpdateManagerHolder {
	static final UpdateManager INSTANCE = new UpdateManager();
}
