package com.galmetra.utils;

import android.text.TextUtils;

import com.galmetra.App;
import com.galmetra.bean.UserAppConfig;
import com.galmetra.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** The user's state as the screens ask for it: config (uid, token), flagged, no-ad mode, account listeners. */
public class AppUserInfoManager {

    public interface AccountListener {
        void onLogin();

        void onLogout();
    }

    private static final AppUserInfoManager INSTANCE = new AppUserInfoManager();

    private final List<AccountListener> listeners = new ArrayList<>();

    public static AppUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** The config of the logged-in user, or null when nobody is logged in. */
    public UserAppConfig getUserConfig() {
        UserInfo user = App.getCurrentUser();
        if (TextUtils.isEmpty(user.uid)) {
            return null;
        }
        UserAppConfig config = new UserAppConfig();
        config.uid = user.uid;
        config.token_sign = user.token_sign;
        return config;
    }

    public boolean isUserConfigInvalid() {
        return getUserConfig() == null;
    }

    /** A flagged (guest) user: the server marks it with flag "1". */
    public boolean isFlagged() {
        return "1".equals(App.getCurrentUser().flag);
    }

    public boolean isNoAdMode() {
        return SP2Util.getBoolean(SPK.KEY_IS_NOAD_MODE_1, false);
    }

    public void addAccountListener(AccountListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAccountListener(AccountListener listener) {
        listeners.remove(listener);
    }
}
