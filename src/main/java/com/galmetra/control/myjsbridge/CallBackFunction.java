package com.galmetra.control.myjsbridge;

/** Answers a call from the page. */
public interface CallBackFunction {
    void onCallBack(String data);
}
