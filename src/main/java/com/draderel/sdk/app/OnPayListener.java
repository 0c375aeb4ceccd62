/*
 * Receives the final LemPayResult of a payment started through LemPlatform.doPay.
 */
package com.draderel.sdk.app;

public interface OnPayListener {
	public void onPayFinish(LemPayResult result);
}
