/*
 * Debounces clicks with one shared timestamp. Each check records the current time, and a call
 * counts as a fast click when it comes within 800 ms of the previous check made by either method.
 */
package com.daldania.basecommon.utils;

/**
 * 防抖工具类
 */

public class NoFastClickUtils {
    public static long lastClickTime = 0;
    public final static  long CLICK_INTERVAL = 800;
    public static int lastViewId = -1;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean result;
        // Uses <= 800, so clicks at 1000 and 1800 ms count as fast. Every call, fast or not, moves
        // lastClickTime forward, so steady rapid tapping stays blocked.
        result = currentClickTime - lastClickTime <= CLICK_INTERVAL;
        lastClickTime = currentClickTime;
        return result;
    }

    /**
     * 判断是否是相同view的多次点击
     * @param viewId
     * @return
     */
    public static boolean isFastClickView(int viewId) {
        long currentClickTime = System.currentTimeMillis();
        boolean result;
        // Uses a strict < and also requires the same view id, so a tap on a different view is
        // never fast but still resets the shared time and view.
        result = viewId == lastViewId && currentClickTime - lastClickTime < CLICK_INTERVAL;
        lastClickTime = currentClickTime;
        lastViewId = viewId;
        return result;
    }
}
