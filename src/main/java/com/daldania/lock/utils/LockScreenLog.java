/*
 * Gives a lock-screen logging shortcut that writes each message through CommonLog at error level
 * under a fixed tag.
 */
package com.daldania.lock.utils;

import android.util.Log;

import com.daldania.basecommon.utils.CommonLog;

public class LockScreenLog extends CommonLog {

    public static void logLockScreen(String content){
        logWithLevel(Log.ERROR, "锁屏", new Object[]{content});
    }
}
