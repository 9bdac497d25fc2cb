/*
 * Shows an ad by adding a SplashAdView to the caller's ViewGroup once isReady() confirms an offer.
 * When the ad is not ready, show does nothing and notifies no one.
 */
package com.anythink.basead.format;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.basead.callback.AdListener;
import com.anythink.basead.ui.SplashAdView;
import com.anythink.core.common.model.AdSettings;
import com.anythink.core.common.setting.SdkManager;

public final class SplashAd extends BaseAd {
    AdListener adListener;

    public SplashAd(Context context, int i, AdSettings settings) {
        super(context, i, settings);
    }

    public final void show(final ViewGroup viewGroup) {
        if (!isReady()) {
            return;
        }
        // The view is added later, when SdkManager runs the posted task, and request, offer and
        // adListener are read at that time; a release() in between gives the view a null listener.
        SdkManager.getInstance().post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                viewGroup.addView(new SplashAdView(viewGroup.getContext(), request, offer, adListener));
            }
        });
    }

    public final void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void release() {
        this.adListener = null;
    }
}
