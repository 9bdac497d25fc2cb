/*
 * Time helpers: an elapsed-time check against stored timestamps, a current time derived from a
 * value stored in MMKV with a device-clock fallback, and today's date as text.
 */
package com.daldania.basecommon.utils;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 功能：时间获取工具类
 */

public class TimeUtils {
    /**
     * 判断time与当前时间的时间间隔是否在minutes分钟以内
     * @param timeMap
     * @param which
     * @param minutes
     * @return
     */
    public static boolean isWithinMinutes(Map<String, Long> timeMap, String which, int minutes) {
        boolean flag = false;
        if (null != timeMap && timeMap.containsKey(which)) {
            // A key mapped to null throws NullPointerException here; a stored value of 0 or less
            // counts as not within the window.
            flag = timeMap.get(which) > 0;
            if (flag) {
                long lastTime = timeMap.get(which);
                long curTime = SystemClock.elapsedRealtime();
                // Timestamps must come from elapsedRealtime, in milliseconds since boot. For
                // example, stored 60000 and now 150000 give 90 s, or 1.5 minutes, so minutes=2 is
                // true and minutes=1 is false.
                double timeVal = (curTime - lastTime) / 1000.;
                double val = timeVal / 60.;
                flag = val <= minutes;
            }
        }
        return flag;
    }

    /**
     * nettime is stored as a long count of seconds: 1000 becomes 1000000 ms. If it is missing or 0, the device clock is used.
     */
    public static long getNetTime() {
        long netTime = 0;
        try {
            // A read failure is caught and leaves netTime at 0, so the device clock is used
            // instead.
            long nettime = MMKVUtil.getDefaultValue("nettime", 0L);
            netTime = 1000L * nettime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (0 == netTime) {
            netTime = System.currentTimeMillis();
        }
        return netTime;
    }

    public static String getDateString() {
        String dateStr = "";
        try {
            // Formats the current day in the default time zone as eight digits, year then month
            // then day; the empty string is returned only if formatting throws.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            long tm = System.currentTimeMillis();
            dateStr = sdf.format(new Date(tm));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }


}
