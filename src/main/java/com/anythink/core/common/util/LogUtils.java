/*
 * Forwards messages to android.util.Log only when the matching public static level flag is true;
 * every flag starts false, so nothing is logged until other code turns a level on. Each wrapper
 * reads one flag and passes its tag, message and any throwable straight to the matching Log
 * method. The error level has its own flag, separate from the warn, info, debug and verbose flags.
 */
package com.anythink.core.common.util;

import android.util.Log;

public final class LogUtils {
    public static boolean verboseEnabled;
    public static boolean debugEnabled;
    public static boolean infoEnabled;
    public static boolean warnEnabled;
    public static boolean logEnabled;
    public static boolean errorEnabled;
    public static boolean extraLogEnabled;
    public static boolean stackTraceEnabled;

    public static void error(String tag, String msg) {
        if (errorEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Logs the message together with the throwable's stack trace when errors are enabled.
     */
    public static void error(String tag, String msg, Throwable throwable) {
        if (errorEnabled) {
            Log.e(tag, msg, throwable);
        }

        if (stackTraceEnabled) {
        }
    }

    public static void verbose(String tag, String msg) {
        if (verboseEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void verbose(String tag, String msg, Throwable throwable) {
        if (verboseEnabled) {
            Log.v(tag, msg, throwable);
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable throwable) {
        if (debugEnabled) {
            Log.d(tag, msg, throwable);
        }
    }

    public static void info(String tag, String msg) {
        if (infoEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable throwable) {
        if (infoEnabled) {
            Log.i(tag, msg, throwable);
        }
    }

    public static void warn(String tag, String msg) {
        if (warnEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        if (warnEnabled) {
            Log.w(tag, msg, throwable);
        }
    }

    /**
     * Logs only the throwable, with no message text, when warnings are enabled.
     */
    public static void warn(String tag, Throwable throwable) {
        if (warnEnabled) {
            Log.w(tag, throwable);
        }
    }
}
