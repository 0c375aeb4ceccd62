package com.draderel.plug;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.draderel.sdk.loader.proxy.FloatProxyActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for a payment plugin screen (the maker's code): it draws into the proxy activity that
 * hosts it; the back key closes it.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			proxy.finish();
			return true;
		}
		return false;
	}

	/** The fragment classes that a recreated host must know by name. */
	public Map<String, String> getPlugFragments() {
		Map<String, String> fragments = new HashMap<String, String>();
		fragments.put(PlugFragment.class.getName(), PlugFragment.class.getName());
		return fragments;
	}
}
