/*
 * Sends power-related messages at error level through the inherited logWithLevel, under one fixed
 * tag.
 */
package com.daldania.victory.power;

import android.util.Log;

import com.daldania.basecommon.utils.CommonLog;

/**
 * 电量检测 日志
 *
 */

public class ClientPowerLog extends CommonLog {
    public static void logPower(String msg) {
        ClientPowerLog.logWithLevel(Log.ERROR,"拔电相关", msg);
    }
}
