package com.daldania.ad.callback;

import com.daldania.ad.utils.LuBanLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

/** GDT banner listener: a banner with no ad is reported through onLoadFailed. */
public class GdtUnifiedBannerCallback implements UnifiedBannerADListener {

    @Override
    public void onNoAD(AdError error) {
        LuBanLog.logMessage("广点通banner----onNoAD----" + error.getErrorMsg());
        onLoadFailed();
    }

    @Override
    public void onADReceive() {
    }

    @Override
    public void onADExposure() {
    }

    public void onLoadFailed() {
    }
}
