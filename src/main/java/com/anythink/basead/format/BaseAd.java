/*
 * Holds one ad's context, load mode, request settings and current offer, and gets the offer from
 * one of two loaders chosen by adType: 1 uses BidLoader and 2 uses OfferLoader, matching LoadMode.
 * load() starts the matching loader with a callback that stores the loaded offer in the offer
 * field before it tells the listener. isReady() can also fetch an already loaded offer on demand,
 * then checks that its resource files are ready. Subclasses read offer and request to build their
 * views, and release() clears offer so the next isReady() fetches again.
 */
package com.anythink.basead.format;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.callback.AdLoadListener;
import com.anythink.basead.model.ErrorCodes;
import com.anythink.basead.format.bid.BidLoader;
import com.anythink.basead.format.offer.OfferLoader;
import com.anythink.basead.preload.ResourceFileHelper;
import com.anythink.core.common.model.AbstractAdSource;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.AdSettings;
import com.anythink.core.common.model.CachedOffer;
import com.anythink.core.common.model.OfferInfoImpl;

public abstract class BaseAd {
    protected Context context;

    protected int adType;

    protected AdSettings request;

    /**
     * The offer being shown; it is null until a load callback or isReady() fills it, and release()
     * sets it back to null.
     */
    protected AbstractAdSource offer;

    protected AdConfig adConfig;

    public BaseAd(Context context, int i, AdSettings settings) {
        this.context = context;
        this.adType = i;
        this.request = settings;
    }

    /**
     * The config is stored even when it is null. Its values reach the request only when adRequest
     * is an OfferInfoImpl and the config is non-null, and request itself must be non-null or this
     * throws.
     */
    public final void applyConfig(AdConfig adConfig) {
        this.adConfig = adConfig;

        AdRequest adRequest = this.request.adRequest;
        if (adRequest instanceof OfferInfoImpl) {
            OfferInfoImpl offerInfo = (OfferInfoImpl) adRequest;
            if (offerInfo != null && adConfig != null) {
                offerInfo.setWidth(adConfig.getWidth());
                offerInfo.setHeight(adConfig.getHeight());
                offerInfo.setUnitId(adConfig.getUnitId());
                offerInfo.setImageWidth(adConfig.getImageWidth());
                offerInfo.setCount(adConfig.getCount());
                offerInfo.setTimeout(adConfig.getTimeout());
                offerInfo.setMode(adConfig.getMode());
            }
        }
    }

    /**
     * Besides giving an answer, this fills offer from the loader when offer is still null, so
     * after a true result the caller can use offer at once.
     */
    public final boolean isReady() {
        boolean ready = true;
        switch (this.adType) {
            case 1:
                if (this.offer == null) {
                    this.offer = BidLoader.getInstance(this.context).getBid(this.request);
                }
                AbstractAdSource offer = this.offer;
                // Having an offer is not enough: ResourceFileHelper must also confirm that its
                // files are ready for this adRequest.
                if (offer == null || !ResourceFileHelper.isAllReady(offer, this.request.adRequest)) {
                    ready = false;
                }
                return ready;
            case 2:
                if (this.offer == null) {
                    CachedOffer cachedOffer = OfferLoader.getInstance(this.context).getOffer(this.request);
                    // A missing or expired cached offer is not adopted, so offer stays null and this
                    // returns false.
                    if (cachedOffer != null && !cachedOffer.isExpired()) {
                        this.offer = cachedOffer;
                    }
                }
                AbstractAdSource currentOffer = this.offer;
                if (currentOffer == null || !ResourceFileHelper.isAllReady(currentOffer, this.request.adRequest)) {
                    ready = false;
                }
                return ready;
            // Any adType other than 1 or 2 is never ready.
            default:
                return false;
        }
    }

    private void loadOffer(AdLoadListener adLoadListener) {
        try {
            OfferLoader.getInstance(this.context).load(this.request, new OfferLoadCallback(this, adLoadListener));
        } catch (Throwable th) {
            th.printStackTrace();
            if (adLoadListener != null) {
                adLoadListener.onAdLoadFailed(ErrorCodes.create("-9999", th.getMessage()));
            }
        }
    }

    private void loadBid(AdLoadListener adLoadListener) {
        try {
            // A missing request, bidId or placementId fails at once with code 30001 and the loader
            // is not called.
            if (this.request == null || TextUtils.isEmpty(this.request.bidId) || TextUtils.isEmpty(this.request.placementId)) {
                if (adLoadListener != null) {
                    adLoadListener.onAdLoadFailed(ErrorCodes.create("30001", "bidid\u3001placementid can not be null!"));
                    return;
                }
                return;
            }
            BidLoader.getInstance(this.context).load(this.request, new BidLoadCallback(this, adLoadListener));
        } catch (Throwable th) {
            th.printStackTrace();
            if (adLoadListener != null) {
                adLoadListener.onAdLoadFailed(ErrorCodes.create("-9999", th.getMessage()));
            }
        }
    }

    /**
     * Errors thrown while starting a load are caught and reported to the listener as -9999 with
     * the exception's message; with a null listener, failures go unreported.
     */
    public final void load(AdLoadListener adLoadListener) {
        switch (this.adType) {
            case 1:
                try {
                    if (this.request != null && !TextUtils.isEmpty(this.request.bidId) && !TextUtils.isEmpty(this.request.placementId)) {
                        BidLoader.getInstance(this.context).load(this.request, new BidLoadCallback(this, adLoadListener));
                        return;
                    }

                    if (adLoadListener != null) {
                        adLoadListener.onAdLoadFailed(ErrorCodes.create("30001", "bidid\u3001placementid can not be null!"));
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoadFailed(ErrorCodes.create("-9999", th.getMessage()));
                    }
                }
                return;

            case 2:
                try {
                    OfferLoader.getInstance(this.context).load(this.request, new OfferLoadCallback(this, adLoadListener));
                } catch (Throwable th) {
                    th.printStackTrace();
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoadFailed(ErrorCodes.create("-9999", th.getMessage()));
                    }
                }
                return;

            // An unknown adType starts nothing and never calls the listener.
            default:
                return;
        }
    }

    /**
     * Joins bidId, adScene, unitId, the offer's ad format and the current time in milliseconds
     * with no separator, and null fields appear as "null". For example, bidId "b", adScene "s",
     * unitId "u", format 2 and time 1700 give "bsu21700".
     */
    public final String createRequestId(AbstractAdSource adOffer) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.request.bidId);
        sb.append(this.request.adScene);
        sb.append(this.request.unitId);
        sb.append(adOffer.getAdFormat());
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    public void release() {
        this.offer = null;
    }

    // Ad sources: bid-based offers and cached offers
    public static final class LoadMode {
        public static final int BID = 1;
        public static final int CACHE = 2;

        public static final int[] VALUES = {BID, CACHE};

        public static int[] values() {
            // Returning a copy keeps callers from changing the VALUES array.
            return VALUES.clone();
        }
    }
}
