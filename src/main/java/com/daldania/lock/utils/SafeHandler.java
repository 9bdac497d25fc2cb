/*
 * A Handler that passes messages on to a Handler.Callback it holds only weakly, so queued messages
 * do not keep the callback alive. The one-argument constructor binds to the main looper.
 */
package com.daldania.lock.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler<T extends Handler.Callback> extends Handler {
    public WeakReference<T> callbackRef;

    public SafeHandler(T callback) {
        super(Looper.getMainLooper());
        this.callbackRef = new WeakReference<>(callback);
    }

    public SafeHandler(T callback, Looper looper) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        T callback = callbackRef.get();
        // Null means the callback has been garbage-collected, and the message is then dropped
        // silently.
        if (null != callback) {
            callback.handleMessage(msg);
        }
    }
}
