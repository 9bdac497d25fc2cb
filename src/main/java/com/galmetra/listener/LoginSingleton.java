/*
 * Process-wide slot for one LoginListener. setListener overwrites any earlier listener.
 * notifyLogin calls it once with the outcome and then empties the slot, so later calls are ignored
 * until a new listener is set.
 */
package com.galmetra.listener;

/**
 * 成功失败callback设置
 */
public class LoginSingleton {
    public static LoginSingleton instance = new LoginSingleton();

    public static LoginSingleton getInstance() {
        return instance;
    }

    public LoginListener listener;

    public void notifyLogin(boolean success) {
        if (listener != null) {
            listener.onResult(success);
            listener = null;
        }
    }

    public void notifyLoginSuccess() {
        notifyLogin(true);
    }

    public void setListener(LoginListener callbackListener) {
        this.listener = callbackListener;
    }

    public void clearListener() {
        this.listener = null;
    }
}
