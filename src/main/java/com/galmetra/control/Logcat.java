package com.galmetra.control;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

/**
 * Static wrappers that forward straight to Logger, with no filtering or formatting here.
 */
public class Logcat {

    public static void d(String message) {
        Logger.OooO00o(message);
    }
    public static void e(Throwable throwable) {
        Logger.OooO00o(throwable,"","");
    }

    public static void d(String message, Object... args) {
        // The arguments are passed through unchanged as the vararg array.
        Logger.OooO00o(message, args);
    }

    public static Printer tag(String tag) {
        return Logger.OooO0O0(tag);
    }

    public static void json(String json) {
        Logger.OooO0OO(json);
    }

    public static void e(String message, Object... args) {
        Logger.OooO0OO(message, args);
    }

    public static void i(String message, Object... args) {
        Logger.OooO0Oo(message, args);
    }

    public static void v(String message, Object... args) {
        Logger.OooO0o(message, args);
    }

    public static void w(String message, Object... args) {
        Logger.OooO0o0(message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        Logger.OooO00o(throwable, message, args);
    }

    public static void log(String message, Object... args) {
        // Same as the Throwable overload, with a null throwable.
        Logger.OooO00o(null, message, args);
    }
}
