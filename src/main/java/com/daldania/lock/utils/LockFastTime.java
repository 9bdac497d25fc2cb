/*
 * Debounces user actions with process-wide static timestamps. Each check returns true while the
 * last accepted action of its kind is still inside its window; otherwise it stores the current
 * time and returns false.
 */
package com.daldania.lock.utils;

public class LockFastTime {
    public static long lastActionTime;
    public static long lastSwipeTime;
    public static long lastLongActionTime;

    /**
     * 以一定的时间间隔避免重复点击
     *
     * @return true 本次点击处于时间间隔内无效
     * false 可以点击
     */
    public static boolean isRepeatedTap() {
        long currentTime = System.currentTimeMillis();
        // For example, a last accepted tap at 10000 and now 10800 gives 800 < 1000, so it returns
        // true and keeps the old timestamp; the window counts from the last accepted tap, not the
        // last attempt.
        if (currentTime - lastActionTime < 1000) {
            return true;
        }
        lastActionTime = currentTime;
        return false;
    }

    public static boolean isRepeatedLongTap() {
        long currentTime = System.currentTimeMillis();
        // Long presses use a two-second window.
        if (currentTime - lastLongActionTime < 2000) {
            return true;
        }
        lastLongActionTime = currentTime;
        return false;
    }

    /**
     * 以一定的时间间隔避免重复滑动
     *
     * @return true 本次滑动处于时间间隔内无效
     * false 可以滑动
     */
    public static boolean isRepeatedSwipe() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastSwipeTime < 1000) {
            return true;
        }
        lastSwipeTime = currentTime;
        return false;
    }
}
