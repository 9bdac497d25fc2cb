/*
 * Banner-format ad that builds its view only once the inherited readiness check passes, and hands
 * the stored listener to that view. Clicks on the returned view are forwarded to the view's own
 * click handling. destroy only drops the listener held here and leaves any created view untouched.
 */
package com.anythink.basead.ads;

import android.content.Context;
import android.view.View;

import com.anythink.basead.callback.AdListener;
import com.anythink.basead.ui.BannerAdView;
import com.anythink.core.common.model.AdLoadInfo;

import java.util.Map;

public final class BannerAd extends BaseAd {

    public final String tag = BannerAd.class.getSimpleName();

    public AdListener listener;

    public BannerAd(Context context, AdLoadInfo placementInfo, String offerId, boolean autoPlay) {
        super(context, placementInfo, offerId, autoPlay);
    }

    /**
     * Call before createView, because the view is given the listener held at creation time and a
     * later call does not reach an existing view.
     */
    public final void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when the ad is not ready, so callers must check the result before adding it to
     * a layout.
     */
    public final View createView() {
        if (this.isReady2()) {
            final BannerAdView bannerView = new BannerAdView(this.appContext, this.placementInfo, this.offer, this.listener);
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    bannerView.onClickBannerView();
                }
            });
            return bannerView;
        } else {
            return null;
        }
    }

    @Override
    public final void destroy() {
        this.listener = null;
    }

    @Override
    public final void putExtra(Map<String, Object> extraMap) {
    }
}
