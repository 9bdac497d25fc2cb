/*
 * Static login utilities. checkLogin asks App whether a user is logged in and, if not, may open
 * the Weixin login dialog through showLogin. saveUser and logout write and clear the persisted
 * user, and appendUid keeps a uid query parameter in step with the login state. showLogin hands
 * its callback to LoginSingleton, which WeixinLoginHelper fires once when a login finishes, so
 * only the most recent dialog's listener is ever called.
 */
package com.galmetra.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.galmetra.App;
import com.galmetra.GuessSongConfig;
import com.galmetra.activity.MainActivity;
import com.galmetra.bean.UserInfo;
import com.galmetra.control.BusProvider;
import com.galmetra.event.CheckTapEvent;
import com.galmetra.event.UpdateUserAppConfigEvent;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.ui.dialog.CustomDialog;
import com.galmetra.utils.IOUtils;
import com.galmetra.utils.JsonUtils;
import com.galmetra.utils.PackageUtils;
import com.galmetra.utils.ToastUtils;
import com.galmetra.utils.UmengManager;

public class LoginHelper {
    /**
     * Shared by all callers; holds SystemClock.elapsedRealtime() from when the last dialog was
     * shown, and starts at 0.
     */
    public static long lastLoginTime; // 上次弹出登录的时间
    public static final int LOGIN_INTERVAL = 1000; // 控制登录间隔 ms

    public static void handleUrl(String url) {
    }

    /**
     * 是否未登录
     *
     * @param activity
     * @return
     */
    public static boolean isNotLoggedIn(Activity activity) {
        return !checkLogin(activity);
    }

    /**
     * 是否已登录
     *
     * @param activity
     * @return
     */
    public static boolean checkLogin(Activity activity) {
        return checkLogin(activity, true);
    }

    /**
     * 是否已登录
     *
     * @param activity
     * @return
     */
    public static boolean checkLogin(Activity activity, boolean isShowLogin) {
        return checkLogin(activity, isShowLogin, null);
    }

    public static void showLogin(final Activity activity, final LoginListener loginListener) {
        // A call within LOGIN_INTERVAL of the last shown dialog returns at once. For example, with
        // the last dialog at 50000 ms, a call at 50600 ms is dropped and its loginListener is
        // never called.
        if(SystemClock.elapsedRealtime() - lastLoginTime < LOGIN_INTERVAL){
            return;
        }
        lastLoginTime = SystemClock.elapsedRealtime();
        final Dialog loginDialog = CustomDialog.showWeixinLogin(activity);
        // This overwrites the LoginSingleton listener, so an earlier unanswered dialog's listener
        // will not be called; the wrapper runs once, then LoginSingleton clears it.
        LoginSingleton.getInstance().setListener(new LoginListener() {
            @Override
            public void onResult(boolean success) {
                if (loginListener != null) {
                    loginListener.onResult(success);
                }
                if(success){
                    ToastUtils.postToast("登录成功");
                }
                if(loginDialog != null){
                    loginDialog.dismiss();
                }
            }
        });
    }

    public static boolean checkLogin(Activity activity, LoginListener loginListener) {
        return checkLogin(activity, true, loginListener);
    }

    /**
     * When logged in, the listener is called synchronously with true before returning. When not,
     * it can only be called later through showLogin, and never if isShowLogin is false.
     */
    public static boolean checkLogin(Activity activity, boolean isShowLogin, LoginListener loginListener) {
        if (!App.isUserLoggedIn()) {
            if (isShowLogin) {
                showLogin(activity, loginListener);
            }
            return false;
        } else {
            if(loginListener != null){
                loginListener.onResult(true);
            }
            return true;
        }
    }

    // 登录
    public static void login(Activity activity) {
        showLogin(activity, null);
    }

    // 保存用户资料
    public static void saveUser(UserInfo user) {
        // A null user is ignored; otherwise App's current user is set first, then the preferences,
        // then the JSON under key 102.
        if (user != null) {
            App.setCurrentUser(user);
            savePreferences(user);
            String userJson = JsonUtils.toJson(user);
            saveUserJson(userJson);
        }
    }

    /**
     * 保存PreferenceNormal
     *
     * @param user
     */
    public static void savePreferences(UserInfo user) {
        PreferencesUtils.putBoolean(31, true);
        PreferencesUtils.putString(18, user.invite_code);
        PreferencesUtils.putBoolean(62, user.isBindMobile());
        PreferencesUtils.putString(11, user.mobile);
    }

    public static void saveUserJson(String userJson) {
        PreferencesUtils.putString(102, userJson);
    }

    /**
     * 注销时，清空数据
     */
    public static void clearUserData() {
        // Blanks the user JSON that saveUserJson writes and deletes the file named by
        // GuessSongConfig.
        PreferencesUtils.putString(102, "");
        String fileName = GuessSongConfig.getSongDataFileName();
        IOUtils.deleteFromStorage(fileName);
    }

    // 登出
    public static void logout(final Activity activity) {
        UmengManager.getInstance().removeAlias();
        LoginHelper.clearUserData();
        App.clearCurrentUser();
        PreferencesUtils.putBoolean(67, true);
        MobclickAgent.onProfileSignOff();//清除UID用于友盟统计
        PackageUtils.killRemoteWebProcess();
        BusProvider.post(new UpdateUserAppConfigEvent());

        // With a null activity the data is still cleared but there is no navigation; otherwise the
        // activity finishes, MainActivity is started from it, and the home tab event is posted.
        if (activity != null) {
            activity.finish();
            activity.startActivity(new Intent(activity, MainActivity.class));
            BusProvider.post(new CheckTapEvent("home"));
        }
    }

    public static String appendUid(String actionUrl) {
        // Null or empty input gives an empty string, not null.
        if (TextUtils.isEmpty(actionUrl))
            return "";
        if (App.isUserLoggedIn()) {
            // 已登录用户
            if (actionUrl.contains("&uid")){
                actionUrl = actionUrl.replaceAll("(uid=[^&]*)","uid=" + App.getCurrentUserId());
            }else {
                actionUrl = Uri.parse(actionUrl).buildUpon()
                        .appendQueryParameter("uid", App.getCurrentUserId()).build().toString();
            }
        } else { // 未登录用户
            // When logged out, the uid=value text is removed and the '&' before it stays; e.g.
            // "p?a=1&uid=5" becomes "p?a=1&".
            if (actionUrl.contains("&uid")){
                actionUrl = actionUrl.replaceAll("(uid=[^&]*)","");
            }
        }
        return actionUrl;
    }

    /** A login listener with a callback for each outcome: a result of true is a success, false a failure. */
    public abstract static class onLoginCloudListener implements LoginListener {
        public abstract void onLoginStart();

        public abstract void onLoginSuccess();

        public abstract void onLoginFail();

        public abstract void onLoginCancel();

        @Override
        public void onResult(boolean success) {
            if (success) {
                onLoginSuccess();
            } else {
                onLoginFail();
            }
        }
    }
}
