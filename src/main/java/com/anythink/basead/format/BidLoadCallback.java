package com.anythink.basead.format;

import com.anythink.basead.callback.AdLoadListener;
import com.anythink.basead.model.ErrorInfo;
import com.anythink.basead.format.bid.BidLoader;
import com.anythink.core.common.model.TypedMessage;

/**
 * Bridges BidLoader results to a BaseAd. A loaded bid becomes the ad's offer before the listener
 * hears onAdCacheLoaded, so isReady() already sees it there. The listener may be null.
 */
public final class BidLoadCallback implements BidLoader.BidLoadListener {
    private final BaseAd baseAd;
    private final AdLoadListener listener;

    public BidLoadCallback(BaseAd baseAd, AdLoadListener adLoadListener) {
        this.baseAd = baseAd;
        this.listener = adLoadListener;
    }

    @Override
    public final void onBidLoaded(TypedMessage offer) {
        this.baseAd.offer = offer;
        if (this.listener != null) {
            this.listener.onAdCacheLoaded();
        }
    }

    @Override
    public final void onLoadFailed(ErrorInfo errorInfo) {
        if (this.listener != null) {
            this.listener.onAdLoadFailed(errorInfo);
        }
    }

    @Override
    public final void onDataLoaded() {

        if (listener != null) {
            listener.onAdDataLoaded();
        }
    }
}
