/*
 * Thin static wrappers over the LockScreenStatusMonitor singleton. Starting is gated on
 * LockConfigUtils.isShowNotification: when that is off it returns false without starting,
 * otherwise it calls startMonitor and returns true.
 */
package com.daldania.lock.utils;

import com.daldania.basecommon.utils.CommonLog;
import com.daldania.mylock.LockConfigUtils;
import com.daldania.mylock.LockScreenStatusMonitor;

//屏幕安全锁
public class ScreenMonitorHelper {

    public static void stopScreenMonitor() {
        LockScreenStatusMonitor.getInstance().stopMonitor();
    }

    public static void releaseScreenMonitor() {
        LockScreenStatusMonitor.getInstance().releaseMonitor();
    }

    //屏幕安全锁监听
    public static boolean startScreenMonitor() {
        CommonLog.logError("ScreenMonitor start");
        if (!LockConfigUtils.isShowNotification()){
            return false;
        }
        LockScreenStatusMonitor.getInstance().startMonitor();
        return true;
    }
}
