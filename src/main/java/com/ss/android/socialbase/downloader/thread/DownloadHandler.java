package com.ss.android.socialbase.downloader.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A Handler that passes its messages to a callback. */
public class DownloadHandler extends Handler {

    /** Receives the messages of a DownloadHandler. */
    public interface MessageCallback {
        void handleMessage(Message message);
    }

    private final MessageCallback callback;

    public DownloadHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
