/*
 * Static facade that forwards every call to the orhanobut Logger library's static methods, adding
 * no formatting or filtering of its own.
 */
package com.galmetra.control;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

public class Logcat {

    public static void d(String message) {
        Logger.d(message);
    }
    public static void e(Throwable throwable) {
        // Logs the throwable at error level with an empty message and an empty extra argument.
        Logger.e(throwable,"","");
    }

    public static void d(String message, Object... args) {
        // args fill the format placeholders in message.
        Logger.d(message, args);
    }

    public static Printer tag(String tag) {
        // Returns the Printer for one call with a one-off tag, so chained calls log under that
        // tag.
        return Logger.t(tag);
    }

    public static void json(String json) {
        // Pretty-prints the JSON string through Logger.
        Logger.json(json);
    }

    public static void e(String message, Object... args) {
        Logger.e(message, args);
    }

    public static void i(String message, Object... args) {
        Logger.i(message, args);
    }

    public static void v(String message, Object... args) {
        Logger.v(message, args);
    }

    public static void w(String message, Object... args) {
        Logger.w(message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        Logger.e(throwable, message, args);
    }

    public static void log(String message, Object... args) {
        // Logs at error level with no throwable attached.
        Logger.e(null, message, args);
    }
}
