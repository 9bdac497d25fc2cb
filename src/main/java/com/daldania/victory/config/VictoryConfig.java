/*
 * Keeps app-wide switches and counters as mutable statics, all off or zero at start: the clean and
 * ad switches, launch count, splash flag, debug mode and auto-clean. CONFIG_VERSION is fixed at 6.
 */
package com.daldania.victory.config;

public class VictoryConfig {
    public static String channel;

    /**
     * 清理开关
     */
    public static boolean cleanEnabled = false;

    /**
     * 广告开关
     */
    public static boolean adEnabled = false;

    /**
     * 应用启动次数
     */
    public static int launchCount = 0;

    /**
     * 是否显示过开屏广告
     */
    public static boolean hasShownSplash = false;

    public static final int CONFIG_VERSION = 6;

    public static boolean debugMode = false;

    /**
     * 是否自动清理
     */
    public static boolean autoClean = false;

    /**
     * This getter and setAutoClean read and write the same static field, with no persistence here.
     */
    public static boolean getAutoClean() {
        return autoClean;
    }

    public static void setAutoClean(boolean open) {
        autoClean = open;
    }
}
