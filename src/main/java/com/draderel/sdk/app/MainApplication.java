/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package com.draderel.sdk.app;

import android.app.Application;

public class MainApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
