/*
 * Plain Activity proxy host; all plugin forwarding is inherited from BaseProxyActivity.
 */
package com.draderel.sdk.loader.proxy;

public class PayExtendProxyActivity extends BaseProxyActivity{

}
