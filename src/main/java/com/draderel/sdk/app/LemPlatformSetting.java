/*
 * Plain holder for the merchant id and screen orientation; a new instance has a null merId and
 * SCREEN_PORTRAIT (0) until set.
 */
package com.draderel.sdk.app;

public class LemPlatformSetting {
	public static final int SCREEN_PORTRAIT = 0;//竖屏
	public static final int SCREEN_LANDSCAPE = 1;//横屏

	private String merId;
	private int screenOrientation;

	public String getMerId() {
		return merId;
	}

	public int getScreenOrientation() {
		return screenOrientation;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public void setScreenOrientation(int screenOrientation) {
		this.screenOrientation = screenOrientation;
	}
}
