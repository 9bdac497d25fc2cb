package com.bravavik.android.nativead;

/** Events of an activity ad (Ad). */
public interface AdCallBack {
    void onActivityClose();

    void onFailedToReceiveAd(int errCode, String message);

    void onReceiveAd();

    void onRewardShow();

    void onRewardClose();

    void onPrizeShow();

    void onPrizeClose();

    void onActivityShow();
}
