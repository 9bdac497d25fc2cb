/*
 * Shows an ad as a banner. Once isReady() reports a usable offer, createBannerView builds a
 * BannerAdView from the settings, the offer and the listener, and release() drops both the offer
 * and the listener.
 */
package com.anythink.basead.format;

import android.content.Context;
import android.view.View;

import com.anythink.basead.callback.AdListener;
import com.anythink.basead.ui.BannerAdView;
import com.anythink.core.common.model.AdSettings;

public final class BannerAd extends BaseAd {

    final String tag = BannerAd.class.getSimpleName();

    AdListener adListener;

    public BannerAd(Context context, int adType, AdSettings settings) {
        super(context, adType, settings);
    }

    public final void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public final View createBannerView() {
        // When the ad is not ready there is no view, so callers must handle a null return; this
        // check can also fetch the offer as a side effect of isReady().
        if (!isReady()) {
            return null;
        }

        BannerAdView bannerAdView = new BannerAdView(this.context, this.request, this.offer, this.adListener);
        // A tap anywhere on the view goes to the view's own banner click handling.
        bannerAdView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                bannerAdView.onClickBannerView();
            }
        });
        return bannerAdView;
    }

    @Override
    public final void release() {
        super.release();
        this.adListener = null;
    }
}
