/*
 * Process-wide holder for one CallBackParamListener. setListener replaces any earlier listener.
 * notifyCallback hands it the result as a Boolean once, then clears it, so later notifications do
 * nothing until a new listener is set.
 */
package com.galmetra.listener;

/**
 * 成功失败callback设置
 */
public class CallBackSingleton {
    public static CallBackSingleton instance = new CallBackSingleton();

    public static CallBackSingleton getInstance() {
        return instance;
    }

    public CallBackParamListener listener;

    public void notifyCallback(boolean success) {
        if (listener != null) {
            listener.onCallback(success);
            listener = null;
        }
    }

    public void notifyCallbackSuccess() {
        notifyCallback(true);
    }

    public void setListener(CallBackParamListener callbackListener) {
        this.listener = callbackListener;
    }

    public void clearListener() {
        this.listener = null;
    }
}
