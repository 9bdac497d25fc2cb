/*
 * Logs ad tracking messages at error level under a fixed tag through the inherited CommonLog
 * helper.
 */
package com.daldania.common;

import android.util.Log;

import com.daldania.basecommon.utils.CommonLog;

/**
 * 广告统计打点
 */
public class CommonAdLog extends CommonLog {

    public static void logAdEvent(String msg) {
        logWithLevel(Log.ERROR, "广告打点", new Object[]{msg});
    }

}
