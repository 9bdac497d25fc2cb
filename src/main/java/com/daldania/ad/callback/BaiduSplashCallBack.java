/*
 * Maps Baidu splash and landing-page callbacks onto BaseSplashCallback: a load reports fill and
 * impression, present and click go to their shared handlers, and both dismissal and landing-page
 * close reach the listener through handleAdDismiss.
 */
package com.daldania.ad.callback;

import com.baidu.mobads.SplashLpCloseListener;
import com.daldania.ad.listener.OnSplashAdListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;

public class BaiduSplashCallBack extends BaseSplashCallback implements SplashLpCloseListener{

    public BaiduSplashCallBack(Parameters parameters, AdData adData, OnSplashAdListener listener) {
        super(parameters,adData,listener);
        LuBanLog.logMessage("BaiduSplashCallBack");
    }

    @Override
    public void onADLoaded() {
        LuBanLog.logMessage("广告填充成功");
        handleAdFilled();
    }

    @Override
    public void onAdClick() {
        LuBanLog.logMessage("广告被点击");
        handleAdClick();
    }

    @Override
    public void onAdDismissed() {
        LuBanLog.logMessage("广告关闭");
        handleAdDismiss();
    }

    @Override
    public void onAdFailed(String reason) {
        LuBanLog.logMessage("广告加载失败"+reason);
        // Load failures reach the listener with code -1 and the SDK's reason as the message.
        onError(-1,reason);
    }

    @Override
    public void onAdPresent() {
        LuBanLog.logMessage("广告成功展示");
        handleAdShow();
    }

    @Override
    public void onLpClosed() {
        LuBanLog.logMessage("落地页关闭");
        handleAdDismiss();
    }


}
