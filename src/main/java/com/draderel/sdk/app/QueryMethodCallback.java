/*
 * Continues a pay-method query after the loader update step. On success,
 * LoaderHelper.queryPayMethod runs with the stored arguments. On failure, onError gets
 * LemAccountResult.LOAD_ERROR (-5) and its load-failed message, not LemPayResult.LOAD_ERROR (-15).
 */
package com.draderel.sdk.app;

import android.app.Activity;

import com.draderel.sdk.loader.LoaderHelper;
import com.draderel.sdk.loader.UpdateListener;

class QueryMethodCallback implements UpdateListener {
    private final Activity activity;
    private final ILemPayLoading loading;
    private final LemPayParam param;
    private final OnQueryMethodListener listener;

    QueryMethodCallback(Activity activity, ILemPayLoading loading, LemPayParam payParam, OnQueryMethodListener
            methodListener) {
        this.activity = activity;
        this.loading = loading;
        this.param = payParam;
        this.listener = methodListener;
    }

    @Override
    public void onFinish(boolean success) {
        if(success)
            LoaderHelper.getInstance(activity).queryPayMethod(activity, loading, param, listener);
        else if(listener != null)
            listener.onError(LemAccountResult.LOAD_ERROR, LemAccountResult.ERROR_MSG_LOAD_FAILED);
    }
}
