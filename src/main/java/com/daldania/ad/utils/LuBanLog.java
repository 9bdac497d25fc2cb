/*
 * Writes messages at ERROR level through CommonLog under one fixed tag.
 */
package com.daldania.ad.utils;

import com.daldania.basecommon.utils.CommonLog;

public class LuBanLog extends CommonLog {
    public static void logMessage(String msg) {
        CommonLog.logWithLevel(android.util.Log.ERROR, "鲁班聚合", msg);
    }
}
