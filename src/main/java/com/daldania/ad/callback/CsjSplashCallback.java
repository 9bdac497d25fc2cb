/*
 * Maps the Bytedance splash load and interaction listeners onto BaseSplashCallback. A loaded ad's
 * view is placed in the request's parentView, replacing its children, and both skip and countdown
 * end count as dismissal. Timeouts, a null ad, a missing view or container and exceptions reach
 * the listener through onError with code -1003, while SDK errors keep their own code.
 */
package com.daldania.ad.callback;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.listener.OnSplashAdListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;

public class CsjSplashCallback extends BaseSplashCallback implements TTAdNative.SplashAdListener,
        TTSplashAd.AdInteractionListener{
    public CsjSplashCallback(Parameters parameters, AdData adData, OnSplashAdListener listener) {
        super(parameters,adData,listener);
    }

    @Override
    public void onError(int code, String message) {
        LuBanLog.logMessage("------onError----");
        super.onError(code,message);
    }

    @Override
    public void onTimeout() {
        LuBanLog.logMessage("------onTimeout----");
        super.onError(-1003,"-穿山甲-onTimeout--");
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        // A null ad fails at once, before any interaction listener is attached.
        if (ttSplashAd == null) {
            super.onError(-1003, "-穿山甲-ttSplashAd == null--");
            return;
        }

        try {
            View splashView = ttSplashAd.getSplashView();
            if (splashView != null) {
                LuBanLog.logMessage("------onSplashAdLoad---mParameters.parentView-" + this.parameters.parentView);
                // The interaction listener is set before the container check, so it is attached
                // even when the ad then fails for lack of a parentView.
                ttSplashAd.setSplashInteractionListener(this);
                if (this.parameters.parentView != null) {
                   // Fill and impression are reported only once a container exists, and before the
                   // view is added.
                   handleAdFilled();
                    // parentView has to be a ViewGroup; any other type throws ClassCastException,
                    // which the catch turns into a show report and an error.
                    ViewGroup parentView = (ViewGroup) this.parameters.parentView;
                    // Existing children are removed so the splash view is the container's only
                    // child.
                    parentView.removeAllViews();
                    parentView.addView(splashView);
                }else {
                    super.onError(-1003, "-穿山甲-splashView == null--");
                }
            } else {
                LuBanLog.logMessage("------onSplashAdLoad---mParameters.parentView-" + this.parameters.parentView);
                super.onError(-1003, "-穿山甲-splashView == null--");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception is first reported as a show failure with its message and then passed to
            // the listener.
            AdEventHepler.reportShow(3, this.parameters.position, adData, "Error:" + e.getMessage());
            super.onError(-1003, "-穿山甲-splashView == null--" + e.getMessage());
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        handleAdClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        handleAdShow();
    }

    @Override
    public void onAdSkip() {
        super.handleAdDismiss();
    }

    @Override
    public void onAdTimeOver() {
        super.handleAdDismiss();
    }
}
