package com.draderel.sdk.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * STAND-IN for the payment plugin's account service (the maker's code), hosted by ProxyService: it
 * takes each start command and stops its host once done.
 */
public class AccountService extends Service {
	private Service proxy;

	public void setProxy(Service proxy, Service plug) {
		this.proxy = proxy;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		proxy.stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
