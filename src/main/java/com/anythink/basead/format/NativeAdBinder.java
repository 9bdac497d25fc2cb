/*
 * Binds one ad offer to a view hierarchy the app supplies: it finds an OwnNativeAdView inside that
 * hierarchy, starts impression tracking on the root, and attaches a shared click listener.
 * Impression reporting (show history for cached offers, impression tracking, onAdShow) runs at
 * most once per binder, guarded by impressionSent, whether it comes from the tracker callback,
 * onImpressionShown or dispatchImpression. A click builds ClickParams from the found ad view's
 * last touch, tracks the click, then hands off to an OfferClickHandler created on first use.
 * Registration does nothing unless a non-empty OwnNativeAdView is found, and release drops the
 * references and ends tracking.
 */
package com.anythink.basead.format;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.cache.ShowHistoryCache;
import com.anythink.basead.callback.AdListener;
import com.anythink.basead.model.ClickParams;
import com.anythink.basead.model.StatusBase;
import com.anythink.basead.click.OfferTracker;
import com.anythink.basead.click.OfferClickHandler;
import com.anythink.basead.impression.ImpressionListener;
import com.anythink.basead.impression.ImpressionTracker;
import com.anythink.basead.format.resource.AdResourceCache;
import com.anythink.basead.ui.OwnNativeAdView;
import com.anythink.core.bidding.BidCache;
import com.anythink.core.common.config.WinNoticeStore;
import com.anythink.core.common.model.AbstractAdSource;
import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.CachedOffer;
import com.anythink.core.common.model.TypedMessage;
import com.anythink.core.common.setting.Constants;

import java.util.List;

public final class NativeAdBinder {

    public Context context;
    public AbstractAdSource adOffer;
    public AdLoadInfo adSlot;

    /**
     * Shared once-only guard for impression reporting; release never resets it, so registering the
     * same binder again never reports a second impression.
     */
    public boolean impressionSent;
    /**
     * Set only when findNativeAdView succeeds and cleared by release; the click listener reads
     * touch coordinates and size from it when it is non-null.
     */
    public OwnNativeAdView nativeAdView;
    public AdListener adListener;
    public OfferClickHandler clickHandler;

    /**
     * Root view from the last successful registration; release clears it.
     */
    public View registeredView;

    public ImpressionTracker impressionTracker;

    /**
     * One instance shared by every view that registration makes clickable.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = v.getContext().getApplicationContext();
            // Created on the first click and reused after that; release nulls it, so a click after
            // release builds a fresh handler.
            if (clickHandler == null) {
                clickHandler = new OfferClickHandler(context, adSlot, adOffer);
            }
            if (adListener != null) {
                adListener.onAdClick();
            }
            ClickParams clickParams = new ClickParams(adSlot.requestId, "");
            if (nativeAdView != null) {
                // Positions 0 to 3 are read as down x, down y, up x, up y, so the array must hold
                // at least four entries.
                int[] recentlyTouchEvent = nativeAdView.getRecentlyTouchEvent();
                clickParams.downX = recentlyTouchEvent[0];
                clickParams.downY = recentlyTouchEvent[1];
                clickParams.upX = recentlyTouchEvent[2];
                clickParams.upY = recentlyTouchEvent[3];
                clickParams.viewWidth = nativeAdView.getWidth();
                clickParams.viewHeight = nativeAdView.getHeight();
            }
            // The listener is notified and the click is tracked before the handler's click runs.
            OfferTracker.track(OfferTracker.CLICK, adOffer, clickParams);
            clickHandler.click(clickParams, new OfferClickHandler.ClickCallback() {
                @Override
                public void onClickStart() {
                }

                @Override
                public void onClickEnd() {

                }
            });
        }
    };

    /**
     * Keeps only the application context, so the binder does not hold the Activity or view context
     * that was passed in.
     */
    public NativeAdBinder(Context context, AbstractAdSource offer, AdLoadInfo unit) {
        this.context = context.getApplicationContext();
        this.adOffer = offer;
        this.adSlot = unit;
    }

    // Records the impression and notifies the listener, only the first time.
    private void onImpressionShown() {
        if (impressionSent) {
            return;
        }
        impressionSent = true;
        // Show history is written only for CachedOffer, under a key joined from the slot's
        // placementId and unitId.
        if (adOffer instanceof CachedOffer) {
            ShowHistoryCache.getInstance().recordShow(context, ShowHistoryCache.concatKey(adSlot.placementId, adSlot.unitId),
                    adOffer, adSlot.extraInfo);
        }
        OfferTracker.track(OfferTracker.IMPRESSION, adOffer, new StatusBase(adSlot.requestId, ""));
        if (adListener != null) {
            adListener.onAdShow();
        }
    }


    /**
     * Returns the offer's placement id, or an empty string when no offer is set; the getters below
     * follow the same null rule.
     */
    public final String getTitle() {
        return adOffer != null ? adOffer.getPlacementId() : "";
    }

    public final String getDescription() {
        return adOffer != null ? adOffer.getGroupId() : "";
    }


    public final String getIconUrl() {
        return adOffer != null ? adOffer.getAdTag() : "";
    }
    public final String getImageUrl() {
        return adOffer != null ? adOffer.getImageUrl() : "";
    }
    public final String getCallToAction() {
        return adOffer != null ? adOffer.getAdType() : "";
    }

    public final String getAdvertiser() {
        return adOffer != null ? adOffer.getNetworkFirmName() : "";
    }

    /**
     * Pauses the tracker but keeps it, unlike release, which discards it.
     */
    public final void pauseTracking() {
        if (impressionTracker != null) {
            impressionTracker.pause();
        }
    }

    /**
     * Pauses before releasing the tracker; the impression flag and offer are kept.
     */
    public final void release() {
        pauseTracking();
        registeredView = null;
        nativeAdView = null;
        adListener = null;
        clickHandler = null;
        if (impressionTracker != null) {
            impressionTracker.release();
            impressionTracker = null;
        }
    }






    /**
     * A one-element array acts as an out parameter for the recursion. A match must also have at
     * least one child view.
     */
    private boolean findNativeAdView(View view) {
        OwnNativeAdView[] ownNativeAdViewArr = new OwnNativeAdView[1];
        findNativeAdViewIn(ownNativeAdViewArr, view);
        if (ownNativeAdViewArr[0] == null) {
            Log.i(Constants.TAG, "Register View don't contain OwnNativeAdView.");
            return false;
        } else if (ownNativeAdViewArr[0].getChildCount() == 0) {
            Log.i(Constants.TAG, "OwnNativeAdView View don't contain any child views.");
            return false;
        } else {
            this.nativeAdView = ownNativeAdViewArr[0];
            return true;
        }
    }

    /**
     * The tracker is built once and reused if the binder is registered again.
     */
    private void registerView(View view) {

        this.registeredView = view;

        ImpressionListener impressionListener = new ImpressionListener() {
            @Override
            public void onImpression() {

                // Uses the same guard as onImpressionShown, so whichever path fires first is the
                // only one that reports.
                if (!impressionSent) {
                    impressionSent = true;

                    if (adOffer instanceof CachedOffer) {
                        ShowHistoryCache.getInstance().recordShow(context, ShowHistoryCache.concatKey(adSlot.placementId, adSlot.unitId),
                                adOffer, adSlot.extraInfo);

                    }

                    OfferTracker.track(OfferTracker.IMPRESSION, adOffer, new StatusBase(adSlot.requestId, ""));
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                }
            }
        };

        if (this.impressionTracker == null) {
            this.impressionTracker = new ImpressionTracker(view.getContext());
        }


        // For a cached offer, stores its resources under a key derived from the slot.
        if (this.adOffer instanceof CachedOffer) {
            AdResourceCache.getInstance();
            AdResourceCache.getInstance().store(this.context, AdResourceCache.keyOf(this.adSlot));
        }


        // For a TypedMessage, the unit's bid cache entry and the win notice for its app id are
        // removed at registration, before any impression is seen.
        if (this.adOffer instanceof TypedMessage) {
            BidCache.getInstance().remove(this.adSlot.unitId, 66);
            WinNoticeStore.getInstance().removeValue(this.context, ((TypedMessage) this.adOffer).getAppId());

        }

        // Tracking starts last, after the cache updates above.
        impressionTracker.track(view, impressionListener);
    }

    public final void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * With a null list only the root view gets the listener; an empty list leaves no view
     * clickable.
     */
    public final void registerClickViews(View view, List<View> clickViews) {
        if (!findNativeAdView(view)) {
            return;
        }
        registerView(view);

        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(clickListener);
            }
        } else {
            view.setOnClickListener(clickListener);
        }
    }


    /**
     * Makes every leaf view of the hierarchy clickable.
     */
    public final void registerClickView(View view) {
        if (!findNativeAdView(view)) {
            return;
        }
        registerView(view);
        setClickListenerRecursive(view, clickListener);
    }

    /**
     * Depth-first search in which later matches overwrite earlier ones: with an OwnNativeAdView
     * nested inside another, the outer one is stored first and then replaced by the inner one.
     */
    private void findNativeAdViewIn(OwnNativeAdView[] ownNativeAdViewArr, View view) {
        if (view instanceof ViewGroup) {
            if (view instanceof OwnNativeAdView) {
                ownNativeAdViewArr[0] = (OwnNativeAdView) view;
            }
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findNativeAdViewIn(ownNativeAdViewArr, viewGroup.getChildAt(i));
            }
        }
    }



    /**
     * Only leaf views get the listener. For a layout holding a button and a text view, both
     * children get it and the layout does not.
     */
    private void setClickListenerRecursive(View view, View.OnClickListener onClickListener) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setClickListenerRecursive(viewGroup.getChildAt(i), onClickListener);
            }
            return;
        }
        view.setOnClickListener(onClickListener);
    }

    /**
     * Lets a caller report the impression directly; the shared flag keeps this from duplicating a
     * tracker-driven report.
     */
    public static void dispatchImpression(NativeAdBinder binder) {
        if (!binder.impressionSent) {
            binder.impressionSent = true;
            if (binder.adOffer instanceof CachedOffer) {
                ShowHistoryCache.getInstance().recordShow(binder.context,
                        ShowHistoryCache.concatKey(binder.adSlot.placementId, binder.adSlot.unitId),
                        binder.adOffer, binder.adSlot.extraInfo);
            }
            OfferTracker.track(OfferTracker.IMPRESSION, binder.adOffer, new StatusBase(binder.adSlot.requestId, ""));
            if (binder.adListener != null) {
                binder.adListener.onAdShow();
            }
        }
    }

    /**
     * Always returns null.
     */
    public static View emptyView() {
        return null;
    }
}
