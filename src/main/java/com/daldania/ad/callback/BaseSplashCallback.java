/*
 * Base for splash SDK adapters that turns splash events into AdEventHepler reports, each passing 3
 * as the first argument, and into OnSplashAdListener calls. Each handler catches its own
 * exceptions so an SDK callback is not interrupted.
 */
package com.daldania.ad.callback;

import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.listener.OnSplashAdListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;

public class BaseSplashCallback {
    public OnSplashAdListener listener;
    public AdData adData;
    public Parameters parameters;
    public BaseSplashCallback(Parameters parameters, AdData adData, OnSplashAdListener listener) {
        this.listener=listener;
        this.adData=adData;
        this.parameters=parameters;
    }
    public void handleAdClick(){
        try {
            AdEventHepler.reportClick(3,parameters.position,adData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A fill and an impression are reported together, so a subclass calling this on load counts
     * both at that moment.
     */
    public void handleAdFilled(){
        try {
            AdEventHepler.reportFill(3,parameters.position,adData);
            AdEventHepler.reportImpression(3,parameters.position,adData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void handleAdShow(){
        try {
            AdEventHepler.reportClose(3,parameters.position,adData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Dismissal reaches the listener as onSplashLoaded with the ad data; with a null listener
     * nothing is called.
     */
    public void handleAdDismiss(){
        try {
            if(listener!=null){
                listener.onSplashLoaded(adData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reports the failure with adData.pid; if adData is null the exception is caught and the
     * listener is not called.
     */
    public void onError(int code,String msg){
        try {
            if(listener!=null){
                listener.onSplashError(adData.pid,code,msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
