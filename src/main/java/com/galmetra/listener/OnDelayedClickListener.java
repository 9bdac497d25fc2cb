/*
 * Wraps a click listener and forwards a click only when more than CLICK_INTERVAL ms of wall-clock
 * time have passed since the last forwarded click.
 */
package com.galmetra.listener;

import android.view.View;

/**
 * 控制快速点击
 */
public class OnDelayedClickListener implements View.OnClickListener {
    public long lastClickTime;
    public View.OnClickListener listener;
    public static final int CLICK_INTERVAL = 1000; // 点击间隔 ms

    public OnDelayedClickListener(View.OnClickListener listener) {
        this(listener, CLICK_INTERVAL);
    }

    /**
     * The second argument is stored as the starting last-click time; the one-argument form passes
     * 1000, far behind the current clock, so the first click goes through.
     */
    public OnDelayedClickListener(View.OnClickListener listener, long lastClickTime) {
        this.listener = listener;
        this.lastClickTime = lastClickTime;
    }

    @Override
    public void onClick(View view) {
        final long curTimeStamp = System.currentTimeMillis();
        // The check is strictly greater: after a forwarded click at 5000, a click at 6000 is
        // dropped and one at 6001 goes through. lastClickTime moves only when a click is
        // forwarded.
        if (curTimeStamp - lastClickTime > CLICK_INTERVAL) {
            if (listener != null) {
                lastClickTime = curTimeStamp;
                listener.onClick(view);
            }
        }
    }
}
