/*
 * Writes Android log lines under the fixed tag "AppLog", prefixing each message with the simple
 * class name of a tag object or, for a null tag, with the app package name. Each level-gated
 * static method compares its level constant against LOG_LEVEL and formats the line through a fresh
 * Loger from withTag, so an instance carries only a prefix. LOG_LEVEL is 5 in debug mode and 0
 * otherwise, and every level used is below 5, so these lines appear only in debug mode.
 */
package com.galmetra.utils;

import android.text.TextUtils;
import android.util.Log;

import com.galmetra.App;
import com.galmetra.control.Logcat;

public class Loger {
    // 仅在调试模式下输出日志
    public static final int LOG_LEVEL = (App.isDebugMode() ? 5 : 0);
    public static final String TAG = "AppLog";
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_ASSERT = 5;
    /**
     * A shared instance with no prefix. withTag returns a separate instance for each call, so
     * tagged calls made at the same time do not share a prefix.
     */
    public static final Loger INSTANCE = new Loger(null);
    public static final boolean ENABLED = true;
    public String prefix;

    public Loger(String prefix) {
        this.prefix = prefix;
    }

    public static Loger withTag(Object o) {
        // formatMessage uses its "Other:" fallback only when the prefix is null or empty, as it is
        // for INSTANCE.
        return new Loger(o != null ? (o.getClass().getSimpleName() + ": ") : (PackageUtils.getAppPackageName() + ": "));
    }

    public static void logError(String message, Throwable e) {
        logError(null, message, e);
    }

    public static void logInfo(String message, Throwable e) {
        logInfo(null, message, e);
    }

    public static void logWarn(String message, Throwable e) {
        logWarn(null, message, e);
    }

    public static void logInfo(String msg) {
        logInfo(null, msg);
    }

    private String formatMessage(String message) {
        return !TextUtils.isEmpty(this.prefix) ? (this.prefix + message) : "Other:" + message;
    }

    private void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public static void logDebug2(String msg) {
        logDebug(null, msg);
    }

    public static void logError(Object tag, String message, Throwable e) {
        // In debug mode LEVEL_ERROR (4) < 5 holds, so the line is logged; in release mode 4 < 0
        // fails and nothing is written.
        if (LEVEL_ERROR < LOG_LEVEL) {
            Log.e(TAG, Loger.withTag(tag).formatMessage(message), e);
        }
    }

    public static void logInfo(Object tag, String message, Throwable e) {
        if (LEVEL_INFO < LOG_LEVEL) {
            Log.i(TAG, Loger.withTag(tag).formatMessage(message), e);
        }
    }

    public static void logWarn(Object tag, String message, Throwable e) {
        if (LEVEL_WARN < LOG_LEVEL) {
            Log.w(TAG, Loger.withTag(tag).formatMessage(message), e);
        }
    }

    public static void logWarn(Object tag, String message) {
        if (LEVEL_WARN < LOG_LEVEL) {
            Log.w(TAG, Loger.withTag(tag).formatMessage(message));
        }
    }

    /**
     * Unlike the other methods, this uses the caller's string as the Android log tag and adds no
     * prefix.
     */
    public static void logInfoWithTag(String tag, String message) {
        if (LEVEL_INFO < LOG_LEVEL) {
            Log.i(tag, message);
        }
    }

    public static void logToLogcat(String message) {
        logToLogcat(null, message);
    }

    public static void logDebug(String message) {
        logDebug(null, message);
    }

    public static void logError(String message) {
        logError(null, message);
    }

    public static void logInfo(Object tag, String message) {
        if (LEVEL_INFO < LOG_LEVEL) {
            Log.i(TAG, Loger.withTag(tag).formatMessage(message));
        }
    }

    public static void logDebug(String message, Throwable e) {
        logDebug(null, message, e);
    }

    /**
     * The message goes to Logcat.d only in debug mode, and the tag does not appear in the output.
     */
    public static void logToLogcat(Object tag, String message) {
        if (App.isDebugMode()) {
            Logcat.d(message);
            String className = tag != null ? tag.getClass().getSimpleName() : null;
        }
    }

    public static void logDebug(Object tag, String message) {
        if (LEVEL_DEBUG < LOG_LEVEL) {
            Log.d(TAG, Loger.withTag(tag).formatMessage(message));
        }
    }

    public static void logError(Object tag, String message) {
        if (LEVEL_ERROR < LOG_LEVEL) {
            Log.e(TAG, Loger.withTag(tag).formatMessage(message));
        }
    }

    public static void logDebug(Object tag, String message, Throwable e) {
        if (LEVEL_DEBUG < LOG_LEVEL) {
            Log.d(TAG, Loger.withTag(tag).formatMessage(message), e);
        }
    }

    /**
     * Non-empty messages reach Logcat.log whatever the debug mode, unlike the level-gated methods.
     */
    public static void logAndTrace(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Logcat.log(msg);
        }
        touchTag(null, msg);
    }

    public static void touchTag(Object tag, String msg) {
        String strTag="Other";
        if (App.isDebugMode()) {
            if (tag != null) {
                strTag = tag.getClass().getSimpleName();
            }
        }
    }

}
