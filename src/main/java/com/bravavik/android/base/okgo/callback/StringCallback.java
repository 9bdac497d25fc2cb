package com.bravavik.android.base.okgo.callback;

import com.bravavik.android.base.okgo.model.Response;
import com.bravavik.android.base.util.FoxBaseLogUtils;

/** Callback of a request whose body is read as text; it is called on the main thread. */
public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        FoxBaseLogUtils.d("request failed: " + (response.exception != null ? response.exception : response.code));
    }
}
