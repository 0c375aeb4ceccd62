/*
 * Continues a payment that names a pay method once the loader update step ends. On success it
 * passes the activity, loading indicator, parameters, method and listener to
 * LoaderHelper.doPayWithLoading. On failure it reports LOAD_ERROR to the listener, or does nothing
 * when the listener is null.
 */
package com.draderel.sdk.app;

import android.app.Activity;

import com.draderel.sdk.loader.LoaderHelper;
import com.draderel.sdk.loader.UpdateListener;

class PayMethodCallback implements UpdateListener {
    private final Activity activity;
    private final ILemPayLoading loading;
    private final LemPayParam param;
    private final String payMethod;
    private final OnPayListener listener;

    PayMethodCallback(Activity activity, ILemPayLoading loading, LemPayParam payParam, String payMethod, OnPayListener
            payListener) {
        this.activity = activity;
        this.loading = loading;
        this.param = payParam;
        this.payMethod = payMethod;
        this.listener = payListener;
    }

    @Override
    public void onFinish(boolean success) {
        if(success)
            LoaderHelper.getInstance(activity).doPayWithLoading(activity, loading, param, payMethod, listener);
        else if(listener != null)
            listener.onPayFinish(new LemPayResult(LemPayResult.LOAD_ERROR));
    }
}
