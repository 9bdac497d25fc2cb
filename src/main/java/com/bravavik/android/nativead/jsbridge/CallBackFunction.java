package com.bravavik.android.nativead.jsbridge;

/** Answer to the page (or from it) for one bridge call. */
public interface CallBackFunction {
    void onCallBack(String data);
}
