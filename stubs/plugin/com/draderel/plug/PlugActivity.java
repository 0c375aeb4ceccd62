package com.draderel.plug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.draderel.sdk.loader.proxy.FloatProxyActivity;

/**
 * STAND-IN for a payment plugin screen (the maker's code): it draws into the proxy activity that
 * hosts it.
 */
public class PlugActivity extends Activity {
	private Activity proxy;

	public void setProxy(Activity proxy, Activity plug) {
		this.proxy = proxy;
		if (proxy instanceof FloatProxyActivity) {
			PlugInterface.floatProxy = proxy;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		TextView view = new TextView(proxy);
		view.setText("Lem pay");
		proxy.setContentView(view);
	}
}
