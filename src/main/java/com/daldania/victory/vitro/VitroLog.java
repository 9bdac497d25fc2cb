package com.daldania.victory.vitro;

import android.util.Log;

import com.daldania.basecommon.utils.CommonLog;

/**
 * Both methods log under one fixed tag with the message wrapped in dashes. logInfo logs at DEBUG
 * and logError at ERROR.
 */
public class VitroLog extends CommonLog {

        public static void logInfo(String msg) {
            CommonLog.logWithLevel(Log.DEBUG, "体外功能", new Object[]{"------------" + msg + "-----"});
        }

        public static void logError(String msg) {
            CommonLog.logWithLevel(Log.ERROR, "体外功能", new Object[]{"------------" + msg + "-----"});
        }

}
