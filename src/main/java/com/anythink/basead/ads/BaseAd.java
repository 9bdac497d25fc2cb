/*
 * Loads and checks one preloaded ad offer for a placement through the PreloadManager singleton.
 * loadAd validates the ids, fetches the offer and requires placement settings. It reports any
 * failure to the listener, or else hands the offer and settings to loadOffer and relays that
 * callback. isReady2 reuses the offer already in the offer field, fetching it only while null,
 * then asks isOfferReady with the autoPlay flag. Both entry points catch exceptions instead of
 * throwing them.
 */
package com.anythink.basead.ads;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.ads.manager.PreloadManager;
import com.anythink.basead.callback.AdLoadListener;
import com.anythink.basead.preload.ResourceLoader;
import com.anythink.basead.model.ErrorCodes;
import com.anythink.basead.model.ErrorInfo;
import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.util.LogUtils;

public abstract class BaseAd implements AdInterface {

    public String className = getClass().getSimpleName();

    public Context appContext;
    public AdLoadInfo placementInfo;
    public String offerId;
    /**
     * Filled by validateOffer or checkReady; stays null until one of them finds the offer.
     */
    public AdSourceInfo offer;

    public boolean autoPlay;

    public static final String EXTRA_ORIENTATION = "extra_orientation";

    public static final String EXTRA_REQUEST_ID = "extra_request_id";

    public static final String EXTRA_SCENARIO = "extra_scenario";

    public BaseAd(Context context, AdLoadInfo placementInfo, String offerId, boolean autoPlay) {
        // Only the application context is kept, not the passed one; a null context throws here.
        this.appContext = context.getApplicationContext();
        this.placementInfo = placementInfo;
        this.offerId = offerId;
        this.autoPlay = autoPlay;
    }

    /**
     * Returns null only when both ids are non-empty, the offer exists and setting is non-null.
     * Empty ids and a missing offer share code 30001, while a missing setting gives 30002. It
     * always refetches and overwrites offer.
     */
    private ErrorInfo validateOffer() {
        if (!TextUtils.isEmpty(this.offerId) && !TextUtils.isEmpty(this.placementInfo.placementId)) {
            this.offer = PreloadManager.getInstance(this.appContext).getOffer(this.placementInfo.placementId, this.offerId);
            if (this.offer == null) {
                return ErrorCodes.create("30001", "No fill, offer = null!");
            } else {
                return this.placementInfo.setting == null ? ErrorCodes.create("30002", "No fill, setting = null!") : null;
            }
        } else {
            return ErrorCodes.create("30001", "offerid、placementid can not be null!");
        }
    }

    /**
     * Unlike validateOffer it ignores setting and fetches only when offer is null, so an offer
     * found by an earlier loadAd is reused.
     */
    private boolean checkReady() {
        if (this.appContext == null) {
            LogUtils.debug(this.className, "isReady() context = null!");
            return false;
        } else if (TextUtils.isEmpty(this.placementInfo.placementId)) {
            LogUtils.debug(this.className, "isReady() mPlacementId = null!");
            return false;
        } else if (TextUtils.isEmpty(this.offerId)) {
            LogUtils.debug(this.className, "isReady() mOfferId = null!");
            return false;
        } else {
            if (this.offer == null) {
                this.offer = PreloadManager.getInstance(this.appContext).getOffer(this.placementInfo.placementId, this.offerId);
                if (this.offer == null) {
                    LogUtils.debug(this.className, "isReady() MyOffer no exist!");
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public final void loadAd(final AdLoadListener listener) {
        try {
            ErrorInfo errorInfo = validateOffer();
            if (errorInfo != null) {
                if (listener != null) {
                    listener.onAdLoadFailed(errorInfo);
                }
            } else {
                // The listener hears of success or failure only through this callback, so
                // onAdCacheLoaded fires when PreloadManager reports the resources loaded.
                PreloadManager.getInstance(this.appContext).loadOffer(this.placementInfo.placementId, this.offer, this.placementInfo.setting, new ResourceLoader.LoadCallback() {
                    @Override
                    public final void onSuccess() {
                        if (listener != null) {
                            listener.onAdCacheLoaded();
                        }
                    }

                    @Override
                    public final void onFailure(ErrorInfo errorInfo) {
                        if (listener != null) {
                            listener.onAdLoadFailed(errorInfo);
                        }
                    }
                });
            }
        } catch (Exception err) {
            // Any exception, such as a null placementInfo, becomes code -9999 carrying the
            // exception message, which may be null.
            err.printStackTrace();
            if (listener != null) {
                listener.onAdLoadFailed(ErrorCodes.create("-9999", err.getMessage()));
            }
        }

    }

    @Override
    public boolean isReady2() {
        try {
            boolean checkPreload = checkReady();
            if (checkPreload) {
                // isOfferReady also receives setting, which checkReady never checked and so may be
                // null here.
                return PreloadManager.getInstance(this.appContext).isOfferReady(this.offer, this.placementInfo.setting, this.autoPlay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Does nothing in this class.
     */
    public void destroy() {

    }
}
