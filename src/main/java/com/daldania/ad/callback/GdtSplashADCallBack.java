/*
 * Maps the Tencent splash listener onto BaseSplashCallback: a load reports fill and impression,
 * present and click use the shared handlers, and dismissal and no-fill go straight to the
 * listener.
 */
package com.daldania.ad.callback;

import com.google.gson.Gson;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.daldania.ad.listener.OnSplashAdListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;

public class GdtSplashADCallBack extends BaseSplashCallback implements SplashADListener{
    public GdtSplashADCallBack(Parameters parameters, AdData adData, OnSplashAdListener listener) {
        super(parameters,adData,listener);
    }

    @Override
    public void onADDismissed() {
        if(listener!=null){
            listener.onSplashLoaded(adData);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if(adError!=null){
            // The whole AdError is serialized with Gson as the message; a null error falls back to
            // code -1004 instead.
            listener.onSplashError(adData.pid,adError.getErrorCode(),""+new Gson().toJson(adError));
        }else {
            listener.onSplashError(adData.pid,-1004,"adError==null");
        }
    }

    @Override
    public void onADPresent() {
        handleAdShow();
    }

    @Override
    public void onADClicked() {
        handleAdClick();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        handleAdFilled();
    }

}
