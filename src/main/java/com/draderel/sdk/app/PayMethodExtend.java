/*
 * Keyword values for the payMethod argument of LemPlatform.doPay.
 */
package com.draderel.sdk.app;

public class PayMethodExtend {

	public static final String EXTEND_PAY_METHOD_ALIPAY = "alipay";
	public static final String EXTEND_PAY_METHOD_WECHAT = "wechat";
	public static final String EXTEND_PAY_METHOD_QQ = "qqpay";

}
