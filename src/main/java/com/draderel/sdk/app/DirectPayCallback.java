/*
 * Continues a plain payment after the loader update step. On success it hands the stored activity,
 * parameters and listener to LoaderHelper.doPay; otherwise it reports a LemPayResult with
 * LOAD_ERROR, if a listener is set.
 */
package com.draderel.sdk.app;

import android.app.Activity;

import com.draderel.sdk.loader.LoaderHelper;
import com.draderel.sdk.loader.UpdateListener;

class DirectPayCallback implements UpdateListener {
    private final Activity activity;
    private final LemPayParam param;
    private final OnPayListener listener;

    DirectPayCallback(Activity activity, LemPayParam param, OnPayListener listener) {
        this.activity = activity;
        this.param = param;
        this.listener = listener;
    }

    @Override
    public void onFinish(boolean success) {
        if(success)
            LoaderHelper.getInstance(activity).doPay(activity, param, listener);
        else if(listener != null)
            listener.onPayFinish(new LemPayResult(LemPayResult.LOAD_ERROR));
    }
}
