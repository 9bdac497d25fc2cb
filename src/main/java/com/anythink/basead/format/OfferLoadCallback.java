package com.anythink.basead.format;

import com.anythink.basead.callback.AdLoadListener;
import com.anythink.basead.model.ErrorInfo;
import com.anythink.basead.format.offer.OfferLoader;
import com.anythink.core.common.model.CachedOffer;

/**
 * Bridges OfferLoader results to a BaseAd. The offer is stored before onAdCacheLoaded fires, so
 * isReady() already sees it there. The listener may be null.
 */
public final class OfferLoadCallback implements OfferLoader.OfferLoadListener {
    private final BaseAd baseAd;
    private final AdLoadListener listener;

    public OfferLoadCallback(BaseAd baseAd, AdLoadListener adLoadListener) {
        this.baseAd = baseAd;
        this.listener = adLoadListener;
    }

    @Override
    public final void onOfferLoaded(CachedOffer cachedOffer) {
        // Stored without the expiry check that isReady() applies when it fetches a cached offer
        // itself.
        this.baseAd.offer = cachedOffer;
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
