/*
 * Told at most once per start2 call whether a usable plugin jar is present after the update run.
 */
package com.draderel.sdk.loader;

public interface UpdateListener {
	public void onFinish(boolean isSuccess);
}
