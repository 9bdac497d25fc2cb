package com.daldania.victory.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.daldania.ad.engine.AggregationEngine;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.victory.R;
import com.daldania.victory.config.AdConfig;
import com.daldania.victory.listener.OnAdListener;

import java.util.ArrayList;

public class VictoryAdHelper extends BaseVictoryAdHelper{

    public static final String splashCsjKey = "rc_ad_splash_csj";
    public static final String splashGdtKey = "rc_ad_splash_gdt";
    public static final String splashKsKey = "rc_ad_splash_ks";
    public static final String insertCsjKey = "rc_ad_insert_csj";
    public static final String fsvCsjKey = "rc_ad_fsv_csj";
    public static final String fsvGdtKey = "rc_ad_fsv_gdt";
    public static final String rewardCsjKey = "rc_ad_reward_csj";
    public static final String feedMubanCsjKey = "rc_ad_feed_muban_csj";
    public static final String feedNativeGdtKey = "rc_ad_feed_native_gdt";
    public static final String lockOpenKey = "lock_open";
    public static final String protectDurationKey = "protect_duration";
    public static final String lockOpenTypeKey = "lock_open_type";
    public static final String lockBaiduTypeKey = "lock_baidu_type";
    public static final String connectTimeoutKey = "connect_timeout";
    public static final String connectRetryCountKey = "connect_retry_count";
    public static final String vipEndTimeKey = "key_vip_end_time";
    public static final String floatingWindowPermissionKey = "floating_window_permission_open";
    public static final String automaticOptimizationKey = "automatic_optimization";
    /**
     * isBigwheelAd matches against this exact string, so any change here changes which ads match.
     */
    public static final String BigwheelUrl = "http://wheel-host.example";

    /**
     * The load methods take isPred on each call and never read this flag.
     */
    public static boolean predEnabled;

    /**
     * @param value
     */
    public static void setPredEnabled(boolean value) {
        predEnabled = value;
    }

    /**
     * @return
     */
    public static boolean getPredEnabled() {
        return predEnabled;
    }

    /**
     * When isPred is true, parentView is cleared after construction, so the view passed in is not
     * used for that request.
     */
    public static void loadAdPos15(Activity activity, boolean isPred, View view, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 15,view);
        parameters.nativeRes = R.layout.ad_feed_native5;
        parameters.setOnAggregationListener(onListener);

        if (isPred) {
            parameters.isPred = true;
            parameters.parentView = null;
        }

        loadAdWithParameters(parameters,onListener);
    }

    /**
     * The forced types are 4, 7, 2 in this order. Positions 19, 23 and 28 use 4, 2, 7, so keep
     * each list as it is for its position.
     */
    public static void loadAdPos16(Activity activity, boolean isPred, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 16);
        parameters.forceAdTypeArrays = new ArrayList<Integer>();
        parameters.forceAdTypeArrays.add(4);
        parameters.forceAdTypeArrays.add(7);
        parameters.forceAdTypeArrays.add(2);
        parameters.setOnAggregationListener(onListener);

        if (isPred) {
            parameters.isPred = true;
            parameters.parentView = null;
        }
        loadAdWithParameters(parameters,onListener);
    }

    public static void loadAdPos17(Activity activity, boolean isPred, View view, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 17,view);
        parameters.nativeRes = R.layout.ad_feed_native_uninstall_result;
        parameters.setOnAggregationListener(onListener);

        if (isPred) {
            parameters.isPred = true;
            parameters.parentView = null;
        }

        loadAdWithParameters(parameters,onListener);
    }

    public static void loadAdPos18(Activity activity, boolean isPred, View view, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 18,view);
        parameters.nativeRes = R.layout.ad_feed_native4;
        parameters.setOnAggregationListener(onListener);

        if (isPred) {
            parameters.isPred = true;
            parameters.parentView = null;
        }

        loadAdWithParameters(parameters,onListener);
    }

    public static void loadAdPos19(Activity activity, boolean isPred, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 19);
        parameters.forceAdTypeArrays = new ArrayList<Integer>();
        parameters.forceAdTypeArrays.add(4);
        parameters.forceAdTypeArrays.add(2);
        parameters.forceAdTypeArrays.add(7);
        parameters.setOnAggregationListener(onListener);

        if (isPred) {
            parameters.isPred = true;
            parameters.parentView = null;
        }
        loadAdWithParameters(parameters,onListener);
    }

    public static void loadAdPos20(Activity activity, boolean isPred, View view, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 20,view);
        parameters.nativeRes = R.layout.ad_feed_native_uninstall_result;
        parameters.setOnAggregationListener(onListener);

        if (isPred) {
            parameters.isPred = true;
            parameters.parentView = null;
        }

        loadAdWithParameters(parameters,onListener);
    }

    public static void loadAdPos21(Activity activity, boolean isPred, View view, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 21,view);
        parameters.nativeRes = R.layout.ad_feed_native5;
        parameters.setOnAggregationListener(onListener);

        if (isPred) {
            parameters.isPred = true;
            parameters.parentView = null;
        }

        loadAdWithParameters(parameters,onListener);
    }

    /**
     * Here isPred is copied straight through and parentView is left untouched, because this
     * position is built without a view.
     */
    public static void loadAdPos22(Activity activity, boolean isPred, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 22);
        parameters.forceAdTypeArrays = new ArrayList<Integer>();
        parameters.forceAdTypeArrays.add(2);
        parameters.isPred = isPred;
        parameters.setOnAggregationListener(onListener);
        loadAdWithParameters(parameters,onListener);
    }

    public static void loadAdPos23(Activity activity, boolean isPred, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 23);
        parameters.forceAdTypeArrays = new ArrayList<Integer>();
        parameters.forceAdTypeArrays.add(4);
        parameters.forceAdTypeArrays.add(2);
        parameters.forceAdTypeArrays.add(7);
        parameters.isPred = isPred;
        parameters.setOnAggregationListener(onListener);
        loadAdWithParameters(parameters,onListener);
    }

    /**
     * @param activity
     * @param isPred
     * @param onListener
     */
    public static void loadAdPos28(Activity activity, boolean isPred, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 28);
        parameters.forceAdTypeArrays = new ArrayList<Integer>();
        parameters.forceAdTypeArrays.add(4);
        parameters.forceAdTypeArrays.add(2);
        parameters.forceAdTypeArrays.add(7);
        parameters.isPred = isPred;
        parameters.setOnAggregationListener(onListener);
        loadAdWithParameters(parameters,onListener);
    }

    /**
     * @param activity
     * @param mWidth 为0时不设置宽度
     * @param isPred
     * @param parentView
     * @param onListener
     */
    public static void showFeedLockAd(Activity activity, float mWidth, boolean isPred, View parentView, OnAggregationListener onListener) {
        // A width of exactly 0 leaves parameters.width at its default. Any other value, negative
        // ones included, is written as is.
        Parameters parameters = new Parameters(activity, 24, parentView);
        if(mWidth != 0){
            parameters.width = mWidth;
        }
        parameters.nativeRes = R.layout.ad_feed_lock;
        parameters.isPred = isPred;
        parameters.setOnAggregationListener(onListener);
        loadAdWithParameters(parameters,onListener);
    }

    /**
     * @param activity
     * @param mWidth 为0时不设置宽度
     * @param isPred
     * @param parentView
     * @param onListener
     */
    public static void showNewFeedLockAd(Activity activity, float mWidth, boolean isPred, View parentView, OnAggregationListener onListener) {
        // Same position 24 as showFeedLockAd. Only the native layout differs.
        Parameters parameters = new Parameters(activity, 24, parentView);
        if(mWidth != 0){
            parameters.width = mWidth;
        }
        parameters.nativeRes = R.layout.ad_new_feed_lock;
        parameters.isPred = isPred;
        parameters.setOnAggregationListener(onListener);
        loadAdWithParameters(parameters,onListener);
    }

    public static void loadAdPos25(Activity activity, boolean isPred, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 25);
        parameters.forceAdTypeArrays = new ArrayList<Integer>();
        parameters.forceAdTypeArrays.add(2);
        parameters.forceAdTypeArrays.add(7);
        parameters.isPred = isPred;
        parameters.setOnAggregationListener(onListener);
        loadAdWithParameters(parameters,onListener);
    }

    public static void loadAdPos36(Activity activity, boolean isPred, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 36);
        parameters.forceAdTypeArrays = new ArrayList<Integer>();
        parameters.forceAdTypeArrays.add(4);
        parameters.forceAdTypeArrays.add(7);
        parameters.forceAdTypeArrays.add(2);
        parameters.isPred = isPred;
        parameters.setOnAggregationListener(onListener);
        loadAdWithParameters(parameters,onListener);
    }


    /**
     * isPred is never set here, so the request keeps whatever value Parameters starts with.
     */
    public static void loadAdPos29(Activity activity, View parentView, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 29, parentView);

        parameters.nativeRes = R.layout.ad_feed_native_uninstall_result;
        parameters.setOnAggregationListener(onListener);

        loadAdWithParameters(parameters,onListener);
    }

    public static void loadAdPos35(Activity activity, View parentView, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 35, parentView);

        parameters.nativeRes = R.layout.ad_feed_native4;
        parameters.setOnAggregationListener(onListener);

        loadAdWithParameters(parameters,onListener);
    }

    /**
     * The activity is taken from BaseCommonUtil.getTopActivity() at call time, not from the
     * caller, so the ad binds to whatever activity is on top then.
     */
    public static void loadAdPos30(boolean isPred, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(BaseCommonUtil.getTopActivity(), 30);
        parameters.isPred = isPred;
        parameters.forceAdTypeArrays = new ArrayList<Integer>();
        parameters.forceAdTypeArrays.add(2);
        parameters.setOnAggregationListener(onListener);
        loadAdWithParameters(parameters,onListener);
    }


    public static void loadAdPos31(Activity activity, View parentView, OnAggregationListener onListener) {
        Parameters parameters = new Parameters(activity, 31, parentView);
        parameters.nativeRes = R.layout.ad_feed_native4;
        parameters.setOnAggregationListener(onListener);
        loadAdWithParameters(parameters,onListener);
    }

    /**
     * 判断是否大转盘广告
     * @param pid
     * @param netAdInfo
     * @return
     */
    public static boolean isBigwheelAd(int pid, AdData netAdInfo) {
        if (TextUtils.equals(netAdInfo.url, BigwheelUrl) && netAdInfo.pid == 5 && pid == 6) {
            return true;
        }
        return false;
    }


    public static void loadAdWithParameters(Parameters parameters, OnAggregationListener onListener) {
        // clearPreloadFlag always returns false, so every call resets preloadPending and then goes
        // on to load.
        if (clearPreloadFlag(parameters)) {
            return;
        }
        // AdConfig stores the caller's own listener, not the wrapper, under parameters.position.
        AdConfig.putListener(parameters.position, onListener);
        // This replaces the listener the position methods set, so OnAdListener sees every callback
        // first and can redirect errors before forwarding them.
        parameters.setOnAggregationListener(new OnAdListener(parameters, onListener));
        AggregationEngine.getOnPlayListener().loadAd(parameters);
    }

    // 只重置标志，从不拦截请求
    public static boolean clearPreloadFlag(Parameters parameters) {
        preloadPending = false;
        return false;
    }

    public static boolean preloadPending;

    public static long lastAdTime;

    public static boolean adFlagTwo;
}
