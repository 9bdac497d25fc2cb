/*
 * Picks an alias id and logs it at error level through Logcat. The id is the user id when a user
 * with a non-empty id is logged in, otherwise the device identifier. updateAlias reads boolean
 * preference 0 (default true) and calls logAliasId when it is true and removeAlias otherwise.
 * logAliasId checks the same preference again. SingletonHolder holds the single shared instance.
 */
package com.galmetra.utils;

import android.text.TextUtils;

import com.galmetra.App;
import com.galmetra.control.Logcat;
import com.galmetra.preference.PreferencesUtils;

public class UmengManager {
    public static final String TAG = "UmengManager";

    public static UmengManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void removeAlias() {
        String id;
        if (App.getCurrentUser() != null
                && !TextUtils.isEmpty(App.getCurrentUserId())) {
            // Takes the id from the user's uid field, while logAliasId uses
            // App.getCurrentUserId().
            id = App.getCurrentUser().uid;
        } else {
            id = App.getDeviceIdentifier();
        }
        try {
            Logcat.tag(TAG).e("Alias id %S", id);
        } catch (Exception e) {
            Logcat.tag(TAG).e(e, "removeAlias --> false");
        }
    }

    public void logAliasId() {
        if (PreferencesUtils.getBooleanOrDefault(0, true)) {
            String id;
            if (App.getCurrentUser() != null
                    && !TextUtils.isEmpty(App.getCurrentUserId())) {
                id = App.getCurrentUserId();
            } else {
                id = App.getDeviceIdentifier();
            }
            Logcat.tag(TAG).e("Alias id %S", id);
        }
    }

    public void updateAlias() {
        if (PreferencesUtils.getBooleanOrDefault(0, true)) {
            getInstance().logAliasId();
        } else {
            getInstance().removeAlias();
        }
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded.
         */
        public final static UmengManager INSTANCE = new UmengManager();

        public static UmengManager getInstance() {
            return INSTANCE;
        }
    }

    public static String[] SHARE_PLATFORMS = {
            "PRIVATE",
            "SINA_WEIBO",
            "BAIDU",
            "KAIXIN",
            "QQ",
            "RENREN",
            "TENCENT_WEIBO",
            "WEIXIN"
    };
}
