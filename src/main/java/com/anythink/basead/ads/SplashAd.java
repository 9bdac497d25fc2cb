/*
 * Shows one loaded offer for a placement by adding a new SplashAdView to a container the caller
 * supplies. The view is built inside a task handed to SdkManager's executor, so showAd returns
 * before the view exists.
 */
package com.anythink.basead.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.basead.callback.AdListener;
import com.anythink.basead.ui.SplashAdView;
import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.setting.SdkManager;

import java.util.Map;

public final class SplashAd extends BaseAd {

    public AdListener adListener;

    public SplashAd(Context context, AdLoadInfo adOffer, String placementId) {
        super(context, adOffer, placementId, false);
    }

    @Override
    public boolean isReady2() {
        return false;
    }

    public final void showAd(final ViewGroup container) {
        SdkManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The listener field is read only when this task runs, so setting or clearing it
                // after showAd but before the task runs changes which listener the view receives.
                SplashAdView splashAdView = new SplashAdView(container.getContext(), mPlacement, mRequestOffer, adListener);
                container.addView(splashAdView);
            }
        });
    }

    public final void clearAdListener() {
        adListener = null;
    }

    public final void setAdListener(AdListener listener) {
        adListener = listener;
    }

    @Override
    public void putExtra(Map<String, Object> extra) {

    }

}
