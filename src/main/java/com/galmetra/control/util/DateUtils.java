/*
 * Converts server timestamps to milliseconds and formats clock times, relative times and spans,
 * mostly with Chinese unit words. normalizeToMillis scales 10- and 16-digit values first, and
 * formatPattern, formatRelativeTime and formatSpan all call it before their own work. The
 * day-start helpers build local-midnight timestamps through getDayStartMillis in the current year,
 * and the comparisons read Calendar fields in the default time zone.
 */
package com.galmetra.control.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: 时间工具
 */
public class DateUtils {

    /**
     * All four are int; the largest, a week at 604,800,000 ms, still fits.
     */
    public static final int MILLIS_PER_MINUTE = 60 * 1000;
    public static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    public static final int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    public static final int MILLIS_PER_WEEK = 7 * MILLIS_PER_DAY;


    public static SimpleDateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static SimpleDateFormat TIME_FORMAT_12H = new SimpleDateFormat("hh:mm", Locale.getDefault());


    /**
     * Input is whole seconds; hours and minutes are remainders within the day and the hour, and
     * days only picks the long form: 3725 gives 01:02:05, while 125 gives 02:05.
     */
    public static String formatDuration(long seconds) {
        StringBuilder result = new StringBuilder();
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        long minutes = (seconds % 3600) / 60;
        long s = (seconds % 60);
        DecimalFormat df = new DecimalFormat("00");
        Logger.d("Time %s", "--days:" + days + "--hours:" + hours + "--minutes:" + minutes + "--seconds:" + s);
        if (days > 0 || hours > 0) {
            result.append(df.format(hours));
            result.append(":");
            result.append(df.format(minutes));
            result.append(":");
            result.append(df.format(s));
        } else {
            result.append(df.format(minutes));
            result.append(":");
            result.append(df.format(s));
        }
        return result.toString();
    }


    /**
     * 按系统的12/24小时制设置格式化时分
     */
    public static String formatClock(Context context, long mills) {
        // The setting holds "12" for a 12-hour clock; any other value, or none, uses the 24-hour
        // formatter, which is also the fallback if the 12-hour one throws.
        boolean is12Hour = "12".equals(Settings.System
                .getString(context.getContentResolver(), Settings.System.TIME_12_24));
        if (is12Hour) {
            try {
                return TIME_FORMAT_12H.format(mills);
            } catch (Exception e) {
            }
        }
        return SHORT_TIME_FORMAT.format(mills);
    }

    /***
     * 格式化为 MM月dd日 HH:mm:ss
     */
    public static String formatMonthDayTime(long time) {
        return formatPattern("MM月dd日 HH:mm:ss", time);
    }

    /***
     * 得到服务器不同形式的时间，转毫秒时间戳
     */
    public static long normalizeToMillis(long time) {
        // Scaling goes by the digit count of a positive value: 10 digits are seconds, so
        // 1234567890 becomes 1234567890000; 16 digits are microseconds and are divided by 1000;
        // other lengths stay as milliseconds. Zero and negatives give 0.
        String timeString = String.valueOf(time);
        int timeLength = timeString.length();
        if (time > 0) {
            if (timeLength == 10) {
                return time * 1000;
            } else if (timeLength == 16) {
                return time / 1000;
            } else return time;
        } else
            return 0;
    }


    public static String formatRelativeTime(long time) {

        long now = System.currentTimeMillis();
        // A future time is clamped to a span of 0 and so reads as 刚刚.
        long span = now - normalizeToMillis(time);
        if (0 > span) {
            span = 0;
        }

        /**
         * 值单位
         */
        long value = span / 1000 / 60;// 默认是分钟

        /**
         * 时间单位 默认分钟
         * 1=分钟
         * 2=小时
         * 3=天
         * 4=月
         * 5=年
         */
        int type = 1;


        // Each case either returns or divides value into the next larger unit and loops; case 5
        // always returns. Trace 90 minutes: 90 is at least 60, so value becomes 1 with type 2, and
        // the next pass gives 1小时前.
        while (value >= 0) {
            switch (type) {
                case 1:
                    if (value < 1) {
                        return "刚刚";
                    } else if (value >= 1 && value < 60) {
                        return value + "分钟前";
                    } else {
                        value = value / 60;
                        type = 2;
                    }
                    break;

                case 2:

                    if (value < 24) {
                        return value + "小时前";
                    } else {
                        value = value / 24;
                        type = 3;
                    }
                    break;


                case 3:

                    // Under 7 days shows days, 7 to 27 shows whole weeks (10 days gives 1周前), 28
                    // and 29 show one month, and 30 or more move on in 30-day months.
                    if (value < 28) {
                        if (value < 7) {
                            return value + "天前";
                        } else {
                            long weekNum = 0;
                            weekNum = value / 7;
                            if (weekNum == 0) {
                                return "1周前";
                            } else {
                                return weekNum + "周前";
                            }

                        }

                    } else if (value >= 28 && value < 30) {
                        return "1月前";
                    } else {
                        value = value / 30;
                        type = 4;
                    }

                    break;

                case 4:
                    // Twelve or more months become years by integer division: 400 days is 13
                    // months, which then gives 1年前.
                    if (value < 12) {
                        return value + "月前";
                    } else {
                        value = value / 12;
                        type = 5;
                    }
                    break;
                case 5:
                    return value + "年前";

            }
        }
        return null;
    }

    /***
     * 格式化时间只显示分钟，秒 00:00
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMinuteSecond(long time) {
        // Shows the minute and second fields of the instant in the default time zone, after the
        // same normalization as formatPattern.
        return formatPattern("mm:ss", time);
    }

    /***
     * 获取今天的日期 yyyyMMdd
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTodayYmd() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return formatter.format(new Date());
    }


    /**
     * 毫秒转时间
     */
    public static String formatPattern(String pattern, long time) {
        // A new formatter is made per call in the default time zone; the timestamp is normalized
        // first, so seconds also work.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(normalizeToMillis(time));
    }

    /**
     * 将时间字符串转换为时间戳
     */
    public static long parseDateTime(String userTime) {
        // On a ParseException the stack trace is printed and -1 is returned, the same value
        // isSameDay treats as absent.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d;
        try {
            d = sdf.parse(userTime);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取本地今天开始的时间戳
     */
    public static long getTodayStartMillis() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is what getDayStartMillis passes on to Calendar.set.
        return getDayStartMillis(cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
    }

    /**
     * 根据月份，日期获取时间戳
     */
    public static long getDayStartMillis(int month, int day) {
        // month is zero-based and the year is always the current one; the lenient default Calendar
        // rolls over out-of-range values, so month 1 with day 30 lands in March.
        Calendar cal = Calendar.getInstance();
        // This set overload leaves MILLISECOND untouched, so it is cleared separately.
        cal.set(cal.get(Calendar.YEAR), month, day, 0, 0,
                0);
        cal.set(Calendar.MILLISECOND, 0);
        long start = cal.getTimeInMillis();
        return start;
    }

    /**
     * 获取本地明天开始的时间戳
     */
    public static long getTomorrowStartMillis() {
        // Adds a fixed 24 hours to today's local midnight.
        return getTodayStartMillis() + MILLIS_PER_DAY;
    }

    public static long getYearStartMillis() {
        return getDayStartMillis(Calendar.JANUARY, 1);
    }

    /***
     * 是否是今天
     */
    public static boolean isToday(long time) {
        // True for any time strictly after today's local midnight; midnight itself gives false.
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);

        today.set(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), day, 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayLong = today.getTimeInMillis();
        return time > todayLong;
    }

    /**
     * 是否是同一天（只比较月中的日期）
     */
    public static boolean isSameDay(long firstTime, long secondTime) {
        boolean result = false;
        // If either side is -1, the failure value of parseDateTime, the result stays false.
        if (-1 != firstTime && -1 != secondTime) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(firstTime);
            int firstDay = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTimeInMillis(secondTime);
            // Only DAY_OF_MONTH is compared, so the 5th of two different months also matches.
            result = firstDay == calendar.get(Calendar.DAY_OF_MONTH) ? true : false;
        }

        return result;

    }

    /**
     * 将时长格式化为 xx年xx个月xx天xx小时xx分钟
     */
    public static String formatSpan(long time) {

        // The normalized span is cut to whole minutes in an int, and each larger unit comes from
        // the smaller one, with 30-day months and 12-month years.
        int val = (int) (normalizeToMillis(time) / 1000 / 60);
        int hour = val / 60;
        int day = hour / 24;
        int month = day / 30;
        int year = month / 12;

        String result = new String();

        // A part appears when its total is non-zero and shows its remainder within the next unit:
        // 90061000 ms is 1501 minutes, 25 hours and 1 day, giving 1天1小时1分钟; 60 minutes gives
        // 1小时0分钟, and under a minute gives an empty string.
        if (year != 0) {
            result += year + "年";
        }
        if (month != 0) {
            result += month % 12 + "个月";
        }
        if (day != 0) {
            result += day % 30 + "天";
        }
        if (hour != 0) {
            result += hour % 24 + "小时";
        }
        if (val != 0) {
            result += val % 60 + "分钟";
        }

        return result;
    }

    /**
     * 获取上周一的时间戳
     */
    public static long getLastWeekMondayMillis() {

        Calendar cal = Calendar.getInstance();
        // Monday-first keeps a Sunday at the end of its week; otherwise, when today is Sunday in a
        // Sunday-first locale, the date seven days back would resolve to this week's Monday.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.add(Calendar.DATE, -7);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Follows the same rules as normalizeToMillis: 10 digits scale up from seconds, 16 digits
     * scale down from microseconds, and negatives give 0.
     */
    public static long toMillis(long time) {
        String temp = String.valueOf(time);
        int timeLength = temp.length();
        if (time < 0) {
            return 0;
        }
        if (timeLength == 10)
            return time * 1000;
        if (timeLength == 16)
            return time / 1000;
        return time;
    }

    /***
     * 获取中文星期
     **/
    public static String getChineseWeekday(long time) {
        String weekName = "";
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers Sunday as 1 through Saturday as 7; the input is read as milliseconds
        // with no normalization.
        int dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayForWeek == 1) {
            weekName += "周日";
        }
        if (dayForWeek == 2) {
            weekName += "周一";
        }
        if (dayForWeek == 3) {
            weekName += "周二";
        }
        if (dayForWeek == 4) {
            weekName += "周三";
        }
        if (dayForWeek == 5) {
            weekName += "周四";
        }
        if (dayForWeek == 6) {
            weekName += "周五";
        }
        if (dayForWeek == 7) {
            weekName += "周六";
        }

        return weekName;
    }


}
