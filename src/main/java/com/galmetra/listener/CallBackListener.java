package com.galmetra.listener;

/**
 * 回调
 */
public interface CallBackListener {
    /**
     * 无参数回调
     */
    void onCallback();
}
