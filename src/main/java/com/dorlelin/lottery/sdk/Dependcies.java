package com.dorlelin.lottery.sdk;

import android.app.Activity;

/** What the app hands the lottery SDK: who the user is, the app's key, and how to show a reward ad. */
public interface Dependcies {
    String getChannelId();

    String getAppId();

    void showRewardAd(Activity activity, ADCallback callback);

    /** Outcome of one reward ad, as the ad helpers report it. */
    interface ADCallback {
        void onAdShow();

        void onAdClose();

        void onAdReward();
    }
}
