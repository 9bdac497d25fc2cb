package com.anythink.core.common.util;

import android.os.Handler;
import android.os.Looper;

/** Calls onTimeout once the given time has passed, unless cancelled first. */
public abstract class DelayTask {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fire = this::onTimeout;

    public void start(long delayMillis) {
        handler.postDelayed(fire, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(fire);
    }

    public abstract void onTimeout();
}
