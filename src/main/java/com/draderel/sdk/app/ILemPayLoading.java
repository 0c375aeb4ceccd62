/*
 * Lets the caller supply its own loading indicator, shown and hidden on demand.
 */
package com.draderel.sdk.app;

public interface ILemPayLoading {
	public void show();
	public void hide();
}
