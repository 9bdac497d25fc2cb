package com.daldania.victory.helper;

/**
 * All values are in seconds, e.g. 57600 = 16 × 3600 and 90000 = 25 × 3600.
 */
public class MonitorHelper {
    public static long halfHourSeconds = 1800;

    public static long sixteenHoursSeconds = 57600;

    public static long oneHourSeconds = 3600;

    public static long oneHourIntervalSeconds = 3600;

    public static long twentyMinutesSeconds = 1200;

    public static long twentyFiveHoursSeconds = 90000;
}
