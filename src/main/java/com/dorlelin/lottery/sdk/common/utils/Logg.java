package com.dorlelin.lottery.sdk.common.utils;

import android.util.Log;

/** The lottery SDK's log, off until enabled. */
public class Logg {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(String message) {
        if (enabled) {
            Log.d("LotterySDK", message);
        }
    }
}
