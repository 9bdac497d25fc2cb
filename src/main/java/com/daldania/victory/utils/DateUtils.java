/*
 * Static helpers that convert between epoch milliseconds, Date objects and pattern-based strings,
 * and that turn time differences into Chinese text such as minutes ago, days and hours, or part of
 * the day. Each method builds its own SimpleDateFormat, except getCurrentDateTime, which uses the
 * shared DATE_TIME_FORMAT under a lock. Differences are taken from millisecond values divided by
 * fixed unit sizes, so they truncate toward zero. String inputs must fit the pattern a method
 * uses, or that method's parse-failure fallback applies. Parsing and formatting follow the JVM
 * default time zone, apart from the two day-index methods, which add a fixed offset.
 */
package com.daldania.victory.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间格式化的工具类
 */
public class DateUtils {


    /**
     * 秒数
     */
    public static final long SECONDS_PER_MINUTE = 60L;
    public static final long SECONDS_PER_HOUR = 3600L;
    public static final long SECONDS_PER_DAY = 86400L;
    /**
     * Thirty days of 86400 seconds.
     */
    public static final long SECONDS_PER_MONTH = 2592000L;
    /**
     * Twelve of the 30-day months above, so 360 days rather than a calendar year.
     */
    public static final long SECONDS_PER_YEAR = 31104000L;

    public static final String TIME_PATTERN = "HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String SHORT_DATE_TIME_PATTERN = "MM-dd HH:mm";
    public static final String DOT_DATE_TIME_PATTERN = "yyyy.MM.dd HH:mm";
    public static final String CHINESE_DATE_PATTERN = "yyyy年MM月dd日";
    /**
     * SimpleDateFormat keeps mutable state while formatting, so any use of this shared instance
     * has to synchronize on it, as getCurrentDateTime does.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(DATE_TIME_PATTERN);

    /**
     * 获取当前 日期 yyyy-MM-dd
     *
     * @return 当前日期字符串
     */
    public static String getCurrentDate() {
        // Stays null if formatting throws, so callers can receive null.
        String result = null;
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_PATTERN);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        try {
            result = formatter.format(curDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatNow(Date date, String pattern){
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);    // 设置日期格式
        String nowStr = sdf.format(now);   // new Date()为获取当前系统时间
        return nowStr;
    }

    /**
     * 获取当前 日期和时间
     *
     * @return 当前日期字符串
     */
    public static String getCurrentDateTime() {
        String result = null;
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        try {
            // Locks the shared formatter so concurrent callers do not interleave inside its
            // internal Calendar.
            synchronized (DATE_TIME_FORMAT) {
                result = DATE_TIME_FORMAT.format(curDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 转化什么格式的时间
     *
     * @param timeStamp
     * @param format
     * @return
     */
    public static String formatUnixSeconds(String timeStamp, String format) {
        // The text is whole seconds since the epoch, scaled to milliseconds; for example "1000"
        // becomes 1000000 ms. Text that is not a valid long throws NumberFormatException.
        long millis = Long.parseLong(timeStamp) * 1000;
        return new SimpleDateFormat(format).format(new Date(millis));
    }

    /**
     * @param date
     * @param pattern
     * @return
     */
    public static Date parseDate(String date, final String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            // Text that does not fit the pattern yields null rather than an exception.
            return null;
        }
    }

    public static String formatMillisString(String timeStamp, String format) {
        // The text is already milliseconds, unlike formatUnixSeconds, so it is used without
        // scaling.
        long millis = Long.parseLong(timeStamp);
        return new SimpleDateFormat(format).format(new Date(millis));
    }


    public static String describeTimeAgo(String datetime) {
        String result = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Both this parse and the reparse of the formatted current time below drop seconds, so
            // the interval is always a whole number of minutes.
            Date date = format.parse(datetime);
            //转换为毫秒，方便计算两个日期类之间的时间差
            long intervalMilli = format.parse(format.format(new Date())).getTime() - date.getTime();
            // 小于60分钟显示如下
            if (intervalMilli / (60 * 1000) < 60) { // 时 分 差                   // 毫秒
                // A zero-minute gap gives 刚刚. Any other value under 60 is shown as that many
                // minutes, including a negative count when the time is in the future.
                result = (intervalMilli / (60 * 1000)) == 0 ? "刚刚" : intervalMilli / (60 * 1000) + "分钟前";
            } else if (intervalMilli / (60 * 1000) >= 60) { // 小时/时差
                // For example, 1530 minutes gives hour 25 and minute 30. The minutes are shown
                // only while the gap is under a day.
                int minute = (int) (intervalMilli / (60 * 1000));
                int hour = minute / 60;
                minute = minute % 60;
                if (hour < 24) {
                    result = (minute == 0) ? hour + "小时前" : hour + "小时" + minute + "分钟前";
                } else {
                    // Exactly 24 whole hours always prints 1天前, whatever the leftover minutes.
                    if (hour < 25) {
                        result = "1天前";

                    } else {
                        // For example, hour 25 prints 1天1小时前, and hour 49 prints 2天1小时前.
                        result = hour / 24 + "天" + hour % 24 + "小时前";
                    }

                }
            }
        } catch (ParseException e) {
            // A datetime that cannot be parsed leaves the empty result.
            e.printStackTrace();
        }
        return result;
    }

    public static int daysBetween(String smdate, String bdate) {
        // Both strings parse to local midnight, so the result counts whole days from smdate to
        // bdate. It is negative when bdate is earlier; for example, three calendar days apart
        // gives 3.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date sm = null;
        Date bd = null;
        try {
            sm = sdf.parse(smdate);
            bd = sdf.parse(bdate);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns 0, the same value as two equal dates.
            return 0;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(sm);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bd);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // Narrows the long to int through its decimal text; a value outside the int range throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }

    public static boolean isNotAfterToday(String smdate){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date dt1 = new Date();
        // Formatting and reparsing today's date cuts the current time down to local midnight, so
        // both sides compare at day precision.
        String todayFormat = sdf.format(dt1);
        try {
            Date todayDate = sdf.parse(todayFormat);
            Date currentDate = sdf.parse(smdate);
            // True when smdate is today or earlier.
            return todayDate.getTime() >= currentDate.getTime();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Also reached when either parse throws, so bad input counts as not after today.
        return true;
    }

    /**
     * 计算时间天数
     * @param smdate
     * @param bdate
     * @return
     */
    public static long daysBetweenMillis(long smdate, long bdate){
        long between_minutes = 0;
        long between_hours = 0;
        long between_days = 0;
        long between_seconds = 0;
        try {
            // 计算两个日期相差的天数
            long diff;
            // Taking the absolute difference makes the argument order irrelevant.
            if (smdate < bdate) {
                diff = (bdate - smdate);
            } else {
                diff = (smdate - bdate);
            }
            // Only whole days are returned; for example, 36 hours gives 1.
            between_days = diff / (1000   *  60  *  60  *  24);
            between_hours = diff / (1000   *  60  *  60);
            between_minutes = diff / (1000 * 60);
            between_seconds = diff / (1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return between_days;
    }


    /**
     * 计算时间差（分）
     *
     * @param start
     * @param end
     */
    public static long minutesBetween(long start, long end) {
        // The sign is kept, so end before start gives a negative value. Truncation is toward zero,
        // so -90 seconds gives -1.
        return (end - start) / (1000 * 60);
    }

    /**
     * 计算时间差（秒）
     *
     * @param start
     * @param end
     * @return
     */
    public static long secondsBetween(long start, long end) {
        // Signed, and any remainder under one second is dropped.
        return (end - start) / 1000;
    }

    /**
     * 计算时间差（小时）
     *
     * @param start
     * @param end
     */
    public static long hoursBetween(long start, long end) {
        // Signed whole hours; 119 minutes gives 1.
        return (end - start) / (1000 * 60 * 60);
    }

    /**
     * 按指定格式格式化日期
     *
     * @param date
     * @param format
     * @return
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


    /**
     * 计算指定时间距离当前时间有多少天
     *
     * @param dateTime yyyy-MM-dd
     * @return 天
     */
    public static int daysFromToday(String dateTime) {
        // Now keeps its time of day while dt2 is local midnight. With the current time at noon,
        // the target's own date gives -12 hours and tomorrow gives +12 hours, and both truncate to
        // 0. The day after tomorrow gives 1.
        Date now = new Date();
        //  日期格式的转换
        Date dt2 = null;
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        try {
            dt2 = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable date gives 0, the same as today.
            return 0;
        }
        // 将日期设置为当前日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        long time1 = calendar.getTimeInMillis();  // 计算两个日期相差的天数
        calendar.setTime(dt2);
        long time2 = calendar.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }


    /**
     * 将日期时间字符串转换成相对时间描述
     *
     * @return
     */
    public static String formatRelativeDateTime(String dateTime) {
        //  日期格式的转换
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Both instants are cut to whole seconds before they are subtracted.
        long preSeconds = date.getTime() / 1000; // 获取以前的日期时间的秒数
        long nowSeconds = (new Date()).getTime() / 1000;// 获取当前的秒数

        long subSeconds = nowSeconds - preSeconds; // 相差的秒数
        // The bound is inclusive, so exactly 3600 seconds prints 60分钟前.
        if (subSeconds <= 3600) { // 如果是 一个小时内呢
            subSeconds = subSeconds / 60;
            // Under a minute, or any future time, prints 刚刚.
            if (subSeconds <= 0) {
                return "刚刚";
            }
            return subSeconds + "分钟前";
        } else if (subSeconds > 3600 && subSeconds <= (24 * 3600)) { // 一个小时到 一天 内呢
            // Whole hours truncated; for example, 7300 seconds prints 2小时前.
            return subSeconds / 3600 + "小时前";
        } else if (subSeconds > (24 * 3600) && subSeconds <= (24 * 3600 * 2)) { // 一天到两天内呢
            // Between one and two days back, the original hour and minute are printed without zero
            // padding, for example 昨天9点5分.
            return "昨天" + c.get(Calendar.HOUR_OF_DAY) + "点" + c.get(Calendar.MINUTE) + "分";
        } else {// 其他情况
            subSeconds = subSeconds / (24 * 3600); // 相隔的天数
            // Calendar.MONTH is zero-based, hence the +1.
            return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日 " + c.get(Calendar.HOUR_OF_DAY) + "点" + c.get(Calendar.MINUTE) + "分";
        }
    }

    public static String formatRelativeTime(String dateTime) {

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload returns null instead of throwing when the text does not
        // parse.
        Date date = sdf.parse(dateTime, pos);
        if (date == null) {
            return "";
        }
        String formatTime = null;
        long diffMilli = new Date().getTime() - date.getTime();
        long diffSec = diffMilli / 1000;

        // Up to 9 seconds in the past counts as just now. A future time is negative and falls
        // through every branch to the full timestamp below.
        if (diffSec < 10 && diffSec >= 0) {
            formatTime = "刚刚";
        } else {
            long diffHours = diffMilli / (60 * 60 * 1000);
            // From 1 to 23 full hours, only the hour count is shown.
            if (diffHours < 24 && diffHours > 0) {
                formatTime = diffHours + "小时前";
            } else {
                long diffMinutes = diffMilli / (60 * 1000);
                // Reached only when less than one full hour has passed, so 1 to 59 minutes.
                if (diffMinutes < 60 && diffMinutes > 0) {
                    long t = diffMilli % (60 * 60 * 1000);
                    diffMinutes = t / (60 * 1000);
                    formatTime = diffMinutes + "分钟前";
                } else {
                    // From 10 to 59 seconds prints the seconds.
                    if (diffSec < 60 && diffSec > 0) {
                        long t = diffMilli % (60 * 1000);
                        diffSec = t / (1000);
                        formatTime = diffSec + "秒前";
                    } else {
                        // A day or more, or a future time, reformats the same input without its
                        // seconds.
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        pos = new ParsePosition(0);
                        date = sdf.parse(dateTime, pos);
                        formatTime = sdf.format(date);

                    }
                }
            }
        }
        return formatTime; // 返回最后转换的时间格式
    }

    /**
     * 计算时间差（分）
     *
     * @param start
     * @param end
     */
    public static long minutesBetweenDates(Date start, Date end) {
        long diff = 0;
        // Either argument being null gives 0.
        if (start != null && end != null) {
            if (end.getTime() >= start.getTime()) {
                diff = (end.getTime() - start.getTime());
            } else if (end.getTime() < start.getTime()) {
                // An end earlier than start is moved one day later. For example, start 23:50 and
                // end 00:10 on the same date gives 20 minutes.
                diff = ((end.getTime() + 1000 * 60 * 60 * 24) - start.getTime());
            }
            // abs matters only when end is still before start after the one-day shift.
            return Math.abs(diff) / (1000 * 60);
        }
        return 0;
    }

    /**
     * 在一个日期上增加分钟偏移
     *
     * @param date
     * @param minuteOffset
     * @return
     */
    public static Date addMinutes(Date date, int minuteOffset) {
        // A null date returns null. Calendar.add carries over into hours and days, and a negative
        // offset moves backwards.
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, minuteOffset);
            return calendar.getTime();
        }
        return null;
    }

    /**
     * 特定日期字符串 转换成 当前时间戳 如 2016-09-25 13:29:00 转成 时间戳
     *
     * @param dateTime 日期的字符串
     * @return 时间戳
     */
    public static long parseToMillis(String dateTime) {
        // The calendar starts at the current time, so a parse failure returns the current time in
        // milliseconds instead of failing.
        Calendar calendar = Calendar.getInstance();// 获取过去的时间
        try {
            Date date = new SimpleDateFormat(DATE_TIME_PATTERN).parse(dateTime);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.getTimeInMillis(); // 获取以前的日期时间
    }


    /**
     * 返回几天几时间差
     *
     * @param smdate
     * @param bdate
     * @return
     */
    public static String formatDaysAndHours(String smdate, String bdate) {
        long nh = 1000 * 60 * 60;
        long nd = nh * 24;
        long between_days = 0;
        long between_hours = 0;
        long between_minutes = 0;
        long between_seconds = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
            Date begin = sdf.parse(smdate);
            Date end = sdf.parse(bdate);
            // 计算两个日期相差的天数
            long diff;
            // Absolute difference, so the order of the two strings does not matter.
            if (begin.getTime() < end.getTime()) {
                diff = (end.getTime() - begin.getTime());
            } else {
                diff = (begin.getTime() - end.getTime());
            }
            between_days = diff / nd;
            // Hours left over after whole days; for example, 50 hours gives 2天2小时. A parse failure
            // leaves both at zero, so the result is 0天0小时.
            between_hours = diff / nh - between_days * 24;
            between_minutes = diff / (60 * 1000);
            between_seconds = diff / (1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return between_days + "天" + between_hours + "小时";
    }


    public static String formatMonthDayTime(long time){
        Date date = new Date(time);
        // Month-day and hour-minute in the default time zone, with no year.
        SimpleDateFormat format = new SimpleDateFormat(SHORT_DATE_TIME_PATTERN);
        return format.format(date);
    }

    /**
     * 时间比较
     *
     * @return
     */
    public static int compareDates(String one, String two) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        Date dt1;
        try {
            dt1 = df.parse(one);
            Date dt2 = df.parse(two);
            // Returns 1 when the first date is later, and -1 when it is earlier or the same day.
            // The result is 0 only when parsing fails.
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() <= dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }


    /**
     * 返回区间所有天数
     *
     * @param mStartDate
     * @param mEndDate
     * @return
     */
    public static List<Date> getDatesBetween(Date mStartDate, Date mEndDate) {
        // Each entry keeps the start's time of day, and dates are added while they are not past
        // the end. For example, start 10:00 on day one and end 09:00 on day three gives day one
        // and day two. A start after the end gives an empty list.
        List<Date> mDateList = new ArrayList<>();
        // 1. 获取日历实例
        Calendar mCalendar = Calendar.getInstance();
        // 2. 将开始时间保存到Calendar
        mCalendar.setTime(mStartDate);
        // 3. 获取开始时间的时间戳
        long startTimeStamp = mStartDate.getTime();
        // 4. 获取结束时间的时间戳
        long endTimeStamp = mEndDate.getTime();
        // 5. 判断每天的时间戳是否小于或等于结束时间的时间戳
        while (startTimeStamp <= endTimeStamp) {
            //   5.1 当时间戳小于或等于时, 将这个时间添加到集合中
            mDateList.add(mCalendar.getTime());
            //   5.2 为Calendar对象的天数字段 + 1天, 同时会修改时间戳
            mCalendar.add(Calendar.DAY_OF_YEAR, 1);
            //   5.3 重新获取时间戳, 重复步骤5.1
            startTimeStamp = mCalendar.getTime().getTime();
        }
        // 6. 返回集合
        return mDateList;
    }

    /**
     * 是否是今天
     *
     * @return
     */
    public static boolean isSameDayAsToday(long time) {
        // 如果值无效，直接返回false
        if (time <= 0) return false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Comparing the formatted strings tests for the same calendar day in the default time
        // zone.
        String today = sdf.format(new Date());
        String createDate = sdf.format(new Date(time));
        return createDate.equals(today);
    }


    public static String formatDuration(long startDate, long endDate) {
        long diff;
        // Absolute difference, so the argument order is irrelevant.
        if (startDate < endDate) {
            diff = (endDate - startDate);
        } else {
            diff = (startDate - endDate);
        }

        long diffMinutes = 0;
        long diffHours = 0;
        long diffDays = 0;
        long diffSeconds = 0;

        try {
            // 计算两个日期相差的天数
            //根据毫秒数来获取时分秒
            diffDays = diff / (1000 * 60 * 60 * 24);
            // Each unit subtracts the larger units already taken. For example, 90061000 ms splits
            // into 1 day, 1 hour, 1 minute and 1 second.
            diffHours = diff / (1000 * 60 * 60) - diffDays * 24;
            diffMinutes = diff / (1000 * 60) - diffDays * 24 * 60 - diffHours * 60;
            diffSeconds = diff / (1000) - diffDays * 24 * 60 * 60 - diffHours * 60 * 60 - diffMinutes * 60;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Shows the largest nonzero unit and at most one unit after it, so the example above
        // prints 1天1小时 and a zero gap prints 0秒.
        if (diffDays > 0) {
            return diffDays + "天" + diffHours + "小时";
        } else if (diffHours > 0) {
            return diffHours + "小时" + diffMinutes + "分";
        } else if (diffMinutes > 0) {
            return diffMinutes + "分";
        } else {
            return diffSeconds + "秒";
        }
    }

    /**
     * 获取当前时间距离 1970-01-01 0点之间的天数
     *
     * @return 天数
     */
    public static int currentDayIndex() {
        long currentTimeMillis = System.currentTimeMillis();
        // 加上东八区偏移的28800000毫秒
        long mills = (currentTimeMillis + 28800000L);
        // Whole-day integer division, so each day index begins at midnight in UTC+8 and not at
        // midnight UTC.
        int currentDay = (int) (mills / 1000 / 60 / 60 / 24);
        return currentDay;
    }

    public static boolean isSameDayOfMonth(long createTime) {
        Date temDate = new Date(createTime);
        int cYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(temDate));
        // Pattern d is the day of month, so cMonth and tMonth hold days, not months.
        int cMonth = Integer.parseInt(new SimpleDateFormat("d").format(temDate));
        Date todayDate = new Date(System.currentTimeMillis());
        int tYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(todayDate));
        int tMonth = Integer.parseInt(new SimpleDateFormat("d").format(todayDate));
        // tYear 大于 cYear
        if (tYear - cYear > 0) {
            return false;
        } else {
            // 日相等
            return (tMonth - cMonth == 0);
        }
    }

    /**
     * 将时间戳转换成距离 1970-01-01 0点（东八区）的天数
     * @param time 时间戳
     * @return
     */
    public static int daysSinceEpochChina(long time) {
        // 上海的时区是GMT+8, 偏移28800000毫秒
        long mills = time + 28800000L;
        // Same day index as currentDayIndex, but for the given timestamp.
        return (int) (mills / 1000 / 60 / 60 / 24);
    }


    /**
     * 根据时间获取当前判断早中晚
     * @param hours
     * @return
     */
    public static String getDayPeriod(int hours) {
        // 22 to 24 gives 晚上, 0 to 6 gives 凌晨, 7 to 12 gives 上午 and 13 to 21 gives 下午. Any value
        // outside 0 to 24 returns null.
        if (hours>=22 && hours <= 24){
            return  "晚上";
        } if (hours>=0 && hours <= 6){
            return  "凌晨";
        } else if (hours>6 && hours <= 12){
            return  "上午";
        }else if (hours>12 && hours < 22){
            return  "下午";
        }
        return null;
    }
}
