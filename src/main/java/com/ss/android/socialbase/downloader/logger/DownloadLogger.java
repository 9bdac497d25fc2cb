/*
 * Gates Logcat output by one static threshold. Info, warning and error messages also go to an
 * optional static listener regardless of that threshold, while debug and verbose go only to
 * Logcat.
 */
package com.ss.android.socialbase.downloader.logger;

import android.text.TextUtils;
import android.util.Log;

public class DownloadLogger {

    /**
     * Compared against android.util.Log priorities: a message prints only when level is at or
     * below its priority, so the default INFO hides debug and verbose.
     */
    public static int level = Log.INFO;

    public static void setLevel(int l) {
        level = l;
    }

    /**
     * A null or empty tag gives the fallback tag. debug(msg) passes that fallback as a tag, which
     * yields Downloader-DownloaderLogger.
     */
    public static String buildTag(String tag) {
        if (!TextUtils.isEmpty(tag))
            return "Downloader-" + tag;
        return "DownloaderLogger";
    }

    public static void info(String tag, String msg) {
        if (msg == null) return;
        if (level <= Log.INFO)
            Log.i(buildTag(tag), msg);
        // Reading the field once keeps the null check and the call on the same object if another
        // thread changes listener in between.
        LogListener current = listener;
        if (current != null)
            current.onInfo(buildTag(tag), msg);
    }

    public static void warn(String tag, String msg) {
        if (msg == null) return;
        // Example: with level set to Log.ERROR, Logcat is skipped, but the listener still receives
        // onWarn.
        if (level <= Log.WARN)
            Log.w(buildTag(tag), msg);
        LogListener current = listener;
        if (current != null)
            current.onWarn(buildTag(tag), msg);
    }

    public static void error(String tag, String msg) {
        if (msg == null) return;
        if (level <= Log.ERROR)
            Log.e(buildTag(tag), msg);
        LogListener current = listener;
        if (current != null)
            current.onError(buildTag(tag), msg);
    }

    public static boolean isDebugEnabled() {
        return level <= Log.DEBUG;
    }

    // Verbose output uses the tag as given, without the "Downloader-" prefix.
    public static void verbose(String tag, String msg) {
        if (msg == null) return;
        if (level <= Log.VERBOSE)
            Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (msg == null) return;
        if (level <= Log.DEBUG)
            Log.d(buildTag(tag), msg);
    }

    public static void debug(String msg) {
        debug("DownloaderLogger", msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (msg == null && tr == null) return;
        if (level <= Log.ERROR)
            Log.e(buildTag(tag), msg, tr);
        LogListener current = listener;
        if (current != null)
            current.onErrorThrowable(buildTag(tag), msg, tr);
    }

    public static LogListener listener;

    public static abstract class LogListener {
        public void onErrorThrowable(String tag, String log, Throwable t) {}

        public void onError(String tag, String log) {}

        public void onWarn(String tag, String log) {}

        public void onInfo(String tag, String log) {}
    }
}
