/*
 * Names of stored preference keys plus helpers built on SP2Util: capped counters (lifetime or per
 * day), one-time flags, daily date markers, a crash-recency check and a login counter. Each
 * counter is stored under a key built from the base key and the cap, so the same base key with a
 * different cap is a separate counter. Date helpers only test DateUtils.getTodayYmd() strings for
 * equality.
 */
package com.galmetra.utils;

import android.text.TextUtils;

import com.galmetra.App;
import com.galmetra.control.util.DateUtils;

public class SPK {
    public static final String KEY_UID = "uid";
    public static final String KEY_AGREE_USER_AGREEMENT = "agree_user_agreement";
    public static final String KEY_AD_DIALOG_REPAIR_POSITION = "ad_dialog_repair_position";
    public static final String KEY_DEVICE_USER_INFO = "device_user_info";
    public static final String KEY_APP_USER_CACHE = "app_user_cache";
    public static final String KEY_SHOW_GUIDE_NEW_USER_DIALOG = "show_guide_new_user_dialog";
    public static final String KEY_FIRST_START_APP_PERMISSION = "first_start_app_permission";
    public static final String KEY_SHOW_HOME_DIALOG = "show_home_dialog";

    public static final String KEY_SHOW_GUIDE_LOTTERY = "show_guide_lottery";
    /** 广告策略 **/
    public static final String KEY_AD_STRATEGY = "AD_STRATEGY";
    /** 弹幕动画开关 **/
    public static final String KEY_DANMU_STATE = "danmu_state";
    /** 首次提现展示 */
    public static final String KEY_SHOW_FIRST_WITHDRAW = "show_first_withdraw";
    /*开屏页超时页**/
    public static final String KEY_SPLASH_AD_TIME_OUT = "splash_ad_time_out";
    public static final String KEY_APP_CRASH_COUNT = "APP_CRASH_COUNT";
    /**
     * isRecentCrash reads this as a millisecond timestamp and compares it with
     * System.currentTimeMillis().
     */
    public static final String KEY_APP_CRASH_TIME = "APP_CRASH_TIME";
    /**
     * Incremented by incrementLoginCount.
     */
    public static final String KEY_LOGIN_COUNT = "LOGIN_COUNT";

    public static final String KEY_MOCK_CHANNEL = "mock_channel";
    public static final String KEY_MOCK_UID = "mock_uid";
    public static final String KEY_DEBUG_MODE = "debug_mode";
    public static final String KEY_WEB_AD_USE_ALONE_PROCESS = "web_ad_use_alone_process";

    public static final String KEY_TASK = "task";
    public static final String KEY_LEAVE_TIME = "LEAVE_TIME";
    public static final String KEY_HUAWEI_CONTROL_THREAD_PROCESS = "huawei_control_thread_process";
    public static final String KEY_LEAVE_APP_CHECK = "LEAVE_APP_CHECK";
    public static final String KEY_HOME = "home";
    public static final String KEY_APP_BOTTOM_TAB = "app_bottom_tab";

    /** 是否开启无广模式 **/
    public static final String KEY_IS_NOAD_MODE_1 = "is_noad_mode_1";

    /** 记录使用时长 **/
    public static final String KEY_APP_USE_TIME_2 = "app_use_time_2";
    /** 记录使用时长 **/
    public static final String KEY_APP_USE_TIME_END_TOTAL_2 = "app_use_time_end_total_2";
    /** 记录使用时长 **/
    public static final String KEY_APP_USE_TIME_TOTAL_2 = "app_use_time_total_2";

    public static final String KEY_TRACKING_IO_EVENT_1 = "tracking_io_event_1";
    public static final String KEY_TRACKING_IO_EVENT_2 = "tracking_io_event_2";
    public static final String KEY_TRACKING_IO_EVENT_6 = "tracking_io_event_6";
    public static final String KEY_TRACKING_IO_EVENT_3 = "tracking_io_event_3";
    public static final String KEY_TRACKING_IO_EVENT_4 = "tracking_io_event_4";
    public static final String KEY_TRACKING_IO_EVENT_5 = "tracking_io_event_5";

    public static final String KEY_TRACKING_IO_EVENT_7 = "tracking_io_event_7";

    public static final String KEY_TRACKING_IO_EVENT_8 = "tracking_io_event_8";
    public static final String KEY_TRACKING_IO_EVENT_10 = "tracking_io_event_10";
    public static final String KEY_TRACKING_IO_EVENT_9 = "tracking_io_event_9";
    public static final String KEY_TRACKING_IO_EVENT_11 = "tracking_io_event_11";
    public static final String KEY_TRACKING_IO_EVENT_12 = "tracking_io_event_12";

    /**
    * 检查并自增SP中的计数。
    * 场景：受SP中的计数器和最大值控制，累加计数，不超过最大值。
    * @param key SP中的Key.
    * @param maxCount 最大限制次数.
    * @return 是否可以继续动作。
    */
    public static boolean tryIncrementCount(String key, int maxCount) {
        // Stored under key plus cap, so key "ad" with maxCount 3 uses "ad3". Counts 0, 1 and 2
        // pass and become 1, 2 and 3, so exactly 3 calls return true. A maxCount of 0 or less
        // never passes.
        int count = SP2Util.getInt(key + maxCount, 0);
        if (count < maxCount) {
        count++;
        SP2Util.putInt(key + maxCount, count);
        return true;
        } else {
        return false;
        }
    }

    /**
    * 检查并自增SP中的计数, 按日计数。
    * 场景：受SP中的计数器和最大值控制，累加计数，不超过最大值。
    * @param key SP中的Key.
    * @param maxCount 每日最大限制次数.
    * @return 是否可以继续动作。
    */
    public static boolean tryIncrementDailyCount(String key, int maxCount) {
        // Example dayKey: "ad_<today>_3". A new day gives a new key whose count starts at 0, so
        // the cap resets daily.
        String dayKey = key + "_" + DateUtils.getTodayYmd() + "_" + maxCount;
        int clickCount = SP2Util.getInt(dayKey, 0);
        if (clickCount < maxCount) {
        clickCount++;
        SP2Util.putInt(dayKey, clickCount);
        return true;
        } else {
        return false;
        }
    }

    /** 记录一个只需要记录一天的key **/
    public static void markToday(String key) {
        // Stores today's date string, and isDateChanged on the same key returns false until the
        // day changes.
        SP2Util.putString(key, DateUtils.getTodayYmd());
    }

    /**
     * 检查并设置标志位。
     * 
     * @param key SP中的Key.
     * @return Key之前是否存在。
     */
    public static boolean checkAndSetFlag(String key) {
        // Returns the previous state: the first call stores true and returns false, and later
        // calls return true.
        if (SP2Util.getBoolean(key)) {
            return true;
        } else {
            SP2Util.putBoolean(key, true);
            return false;
        }
    }

    /**
    * 检查Key对应的Value与现在的日期是否一致。
    * @param key SP中的Key.
    * @param debug 为true时，若App.isUserLoggedIn()成立则直接返回false
    * @return Key对应的Value与现在的日期是否不一致。
    */
    public static boolean isDateChanged(String key, boolean debug) {
        // With debug set and a logged-in user, reports no change and leaves the stored date
        // untouched.
        if (debug && App.isUserLoggedIn()) {
            return false;
        }
        String ymd = DateUtils.getTodayYmd();
        String storedYmd = SP2Util.getString(key);
        // A missing date counts as changed; today is stored, so a second call on the same day
        // returns false.
        if (TextUtils.isEmpty(storedYmd)) {
            SP2Util.putString(key, ymd);
            return true;
        } else {
            boolean equal = storedYmd.equals(ymd);
            // The date is rewritten only when it differs, so each new day returns true once.
            if (!equal) {
                SP2Util.putString(key, ymd);
            }
            return !equal;
        }
    }

    /**
*     检查Key对应的Value与现在的日期是否一致。
*     @param key SP中的Key.
*     @return Key对应的Value与现在的日期是否不一致。
*/
    public static boolean isDateChanged(String key) {
        // Passes debug as false, so the date is checked for every user.
        return isDateChanged(key, false);
    }



    /**
     * 检查程序最后一次崩溃时间是否在给定的时间范围内
     *
     * @param timeRangeInSeconds 时间范围
     * @return 返回true表示在给定的时间范围内
     */
    public static boolean isRecentCrash(int timeRangeInSeconds) {
        long crashTime = SP2Util.getLong(SPK.KEY_APP_CRASH_TIME);
        // getLong defaults to -1 when the key is missing, so no stored crash time means the crash
        // is not recent.
        if (crashTime <= 0) {
            return false;
        } else {
            // The window is in milliseconds: 60 seconds gives 60000, so a crash 30 seconds ago
            // returns true.
            return System.currentTimeMillis() - crashTime < 1000 * timeRangeInSeconds;
        }
    }

    public static void incrementLoginCount() {
        // A missing count starts at 0, so the first call stores 1.
        SP2Util.putInt(SPK.KEY_LOGIN_COUNT, SP2Util.getInt(SPK.KEY_LOGIN_COUNT, 0) + 1);
    }
}
