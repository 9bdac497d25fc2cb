package com.velbeno.kuaishou.addfp.android.util;

import android.util.Log;

/** Log of the id module; failures are logged, never thrown on. */
public final class IdLog {
    private static final String TAG = "addfp";

    public static void error(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logError(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
