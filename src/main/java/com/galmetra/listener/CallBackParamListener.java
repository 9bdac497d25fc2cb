package com.galmetra.listener;

/**
 * 回调
 */
public interface CallBackParamListener {
    /**
     * 带参数回调
     */
    void onCallback(Object param);
}
