package com.bravavik.android.base.util;

import android.util.Log;

public final class FoxBaseLogUtils {
    public static void d(String message) {
        Log.d("FoxSDK", message);
    }
}
