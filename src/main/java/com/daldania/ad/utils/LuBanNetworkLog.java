package com.daldania.ad.utils;

import com.daldania.basecommon.utils.CommonLog;

/**
 * Logs the ad-config network flow (request, retry, fallback) at ERROR level under its own tag, separate from LuBanLog.
 */
public class LuBanNetworkLog extends CommonLog {
    public static void logMessage(String msg) {
        CommonLog.logWithLevel(android.util.Log.ERROR, "网络流程优化", msg);
    }
}
