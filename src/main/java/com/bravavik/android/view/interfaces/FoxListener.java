package com.bravavik.android.view.interfaces;

/** Events of a Fox ad view (FoxTbScreen, FoxWallView). */
public interface FoxListener {
    void onLoadFailed();

    void onAdExposure();

    void onAdClick();

    void onCloseClick();

    void onAdActivityClose(String message);

    void onReceiveAd();

    void onFailedToReceiveAd(int errCode, String message);
}
