/*
 * A Handler that holds its callback only weakly, so queued messages do not keep the callback
 * object reachable.
 */
package com.galmetra.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有回调的Handler
 */
public class WeakHandler extends Handler {
    public WeakReference<IHandler> handlerRef;

    public WeakHandler(IHandler handler) {
        handlerRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the callback has been collected, or when the message is null, the message is
        // dropped silently.
        IHandler handler = handlerRef.get();
        if (handler != null) {
            if (msg != null)
                handler.onMessage(msg);
        }

    }

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        handlerRef = new WeakReference<>(handler);
    }

    public interface IHandler {
        void onMessage(Message msg);
    }
}
