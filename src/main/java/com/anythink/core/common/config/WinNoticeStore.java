/*
 * Persists win-notice data for each user through SpHelper in the WIN_NOTICE_SP store: a string
 * saved under the user id itself and an int flag saved under the id plus "_win_notice".
 */
package com.anythink.core.common.config;

import android.content.Context;

import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.util.SpHelper;

public final class WinNoticeStore {


    public static WinNoticeStore instance;

    public synchronized static WinNoticeStore getInstance() {
        if (instance == null) {
            instance = new WinNoticeStore();
        }

        return instance;
    }


    public static String getWinNotice(Context context, String userId) {
        return SpHelper.getString(context, Constants.WIN_NOTICE_SP, userId, "");
    }

    public static void markWinNotice(Context context, String userId) {
        // The flag is stored as 1, and hasWinNotice treats any other value, including a missing
        // key, as false.
        SpHelper.putInt(context, Constants.WIN_NOTICE_SP, userId + "_win_notice", 1);
    }

    public static boolean hasWinNotice(Context context, String userId) {
        return SpHelper.getInt(context, Constants.WIN_NOTICE_SP, userId + "_win_notice", 0) == 1;
    }

    public static void putValue(Context context, String key, String value) {
        SpHelper.putString(context, Constants.WIN_NOTICE_SP, key, value);
    }

    public static void removeValue(Context context, String key) {
        // Removes both the string value and its flag key, so removing a user id clears what
        // putValue and markWinNotice wrote.
        SpHelper.remove(context, Constants.WIN_NOTICE_SP, key);
        SpHelper.remove(context, Constants.WIN_NOTICE_SP, key + "_win_notice");
    }
}
