package com.draderel.sdk.loader.proxy;

/**
 * Fragment-capable proxy host; its behaviour comes entirely from BaseProxyFragmentActivity.
 */
public class FloatProxyActivity extends BaseProxyFragmentActivity{

}
