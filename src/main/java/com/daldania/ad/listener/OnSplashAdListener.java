/*
 * Splash ad callbacks: an error with two codes and a message, or a load that carries the AdData.
 */
package com.daldania.ad.listener;

import com.daldania.ad.model.AdData;

public interface OnSplashAdListener {
    void onSplashError(int code, int what, String extra);

    void onSplashLoaded(AdData extraParameters);
}
