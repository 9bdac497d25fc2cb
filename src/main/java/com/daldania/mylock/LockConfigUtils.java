package com.daldania.mylock;

/** The LockConfig and LockInterface that LockProcessManager.init was given, for the rest of the lock code. */
public class LockConfigUtils {
    static LockConfig config;
    static LockInterface lockInterface;

    public static boolean isShowNotification() {
        return config != null && config.showNotification;
    }

    public static boolean isKeepAlive() {
        return config != null && config.keepAlive;
    }

    public static LockInterface getLockInterface() {
        return lockInterface;
    }
}
