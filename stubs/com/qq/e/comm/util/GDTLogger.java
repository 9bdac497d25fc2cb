// Stand-in for the GDT (Tencent ads) logger: writes to logcat.
package com.qq.e.comm.util;

import android.util.Log;

public final class GDTLogger {
    public static void e(String msg) { Log.e("GDT", msg); }

    public static void e(String msg, Throwable t) { Log.e("GDT", msg, t); }
}
