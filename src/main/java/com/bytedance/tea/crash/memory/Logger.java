package com.bytedance.tea.crash.memory;

import android.util.Log;

/** The crash reporter's log. */
public final class Logger {
    public static void log(String message) {
        Log.d("npth", message);
    }
}
