/*
 * Native-format ad that exposes offer content for the host app to render, then watches the host's
 * views for visibility and clicks. Registering views starts a ViewTracker whose visibility
 * callback records one impression through notifyShow, which updates the frequency cap, reports
 * event 8 and calls onAdShow. Clicks go through one shared listener that creates the click handler
 * lazily, calls onAdClick, reports event 9 and starts the click flow. The shown flag limits each
 * instance to one impression, and release stops tracking and clears the listener, handler and
 * tracker.
 */
package com.anythink.basead.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.splash.frequency.FrequencyCap;
import com.anythink.basead.callback.AdListener;
import com.anythink.basead.click.EventReporter;
import com.anythink.basead.click.OfferClickHandler;
import com.anythink.basead.common.TrackInfo;
import com.anythink.basead.tracker.ViewTracker;
import com.anythink.basead.tracker.VisibilityListener;
import com.anythink.core.common.model.AdLoadInfo;

import java.util.List;
import java.util.Map;

public final class NativeAd extends BaseAd {

    public final String tag = NativeAd.class.getSimpleName();

    /**
     * Created on the first click and reused afterwards; release sets it back to null, so a click
     * after release creates a new handler.
     */
    public OfferClickHandler clickHandler;
    public AdListener listener;

    /**
     * Set once and never reset, so calling release and registering again does not produce a second
     * impression for this instance.
     */
    public boolean shown;

    public ViewTracker viewTracker;
    public View adView;

    /**
     * Shared by every registered view, so a click on any of them runs the same sequence.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (NativeAd.this.clickHandler == null) {
                NativeAd.this.clickHandler = new OfferClickHandler(NativeAd.this.appContext, NativeAd.this.placementInfo, NativeAd.this.offer);
            }

            // The report and the click flow still run when no listener is set.
            if (NativeAd.this.listener != null) {
                NativeAd.this.listener.onAdClick();
            }

            EventReporter.report(9, NativeAd.this.offer, new TrackInfo(NativeAd.this.placementInfo.requestId, ""));
            NativeAd.this.clickHandler.click(new OfferClickHandler.ClickCallback() {
                @Override
                public final void onClickStart() {
                }

                @Override
                public final void onClickEnd() {
                }
            });
        }
    };

    public NativeAd(Context context, AdLoadInfo placementInfo, String offerId, boolean autoPlay) {
        super(context, placementInfo, offerId, autoPlay);
    }

    /**
     * One ViewTracker is reused across calls and is built from the view's context rather than the
     * app context; each call also replaces the remembered ad view.
     */
    private void trackView(View view) {
        this.adView = view;
        final VisibilityListener visibilityListener = new VisibilityListener() {
            @Override
            public final void onVisible() {
                notifyShow(NativeAd.this);
            }
        };
        if (this.viewTracker == null) {
            this.viewTracker = new ViewTracker(view.getContext());
        }

        this.viewTracker.track(view, visibilityListener);
    }

    private void recordImpression() {
        if (!this.shown) {
            this.shown = true;
            FrequencyCap.getInstance(this.appContext).recordImpression(this.offer);
            EventReporter.report(8, this.offer, new TrackInfo(this.placementInfo.requestId, ""));
            if (this.listener != null) {
                this.listener.onAdShow();
            }
        }

    }

    public static View getDefaultView() {
        return null;
    }

    /**
     * Each content getter returns an empty string instead of failing when no offer is loaded.
     */
    public final String getTitle() {
        return this.offer != null ? this.offer.getTitle() : "";
    }

    public final String getDescription() {
        return this.offer != null ? this.offer.getDescription() : "";
    }

    public final String getIconUrl() {
        return this.offer != null ? this.offer.getIconUrl() : "";
    }

    public final String getImageUrl() {
        return this.offer != null ? this.offer.getImageUrl() : "";
    }

    public final String getVideoUrl() {
        return this.offer != null ? this.offer.getVideoUrl() : "";
    }

    public final String getCategory() {
        return this.offer != null ? this.offer.getCategory() : "";
    }

    public final void stopTracking() {
        if (this.viewTracker != null) {
            this.viewTracker.stop();
        }

    }

    public final void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Stops visibility tracking before clearing references; click listeners stay attached to views
     * that were already registered.
     */
    public final void release() {
        this.stopTracking();
        this.listener = null;
        this.clickHandler = null;
        this.viewTracker = null;
    }

    @Override
    public final void putExtra(Map<String, Object> extraMap) {
    }

    /**
     * With a null list the parent itself gets the click listener, but with a list only those views
     * get it, and an empty list binds nothing. In every case the parent is the view tracked for
     * visibility.
     */
    public final void registerClickViews(View parent, List<View> clickViews) {
        this.trackView(parent);
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(this.clickListener);
            }
        } else {
            parent.setOnClickListener(this.clickListener);
        }

    }

    /**
     * Unlike registerClickViews, this binds every leaf view under the parent rather than the
     * parent, and a parent that is not a ViewGroup is bound directly.
     */
    public final void registerClickView(View parent) {
        this.trackView(parent);
        bindClickListener(parent, this.clickListener);
    }

    // Sets the listener on every leaf view below the given view
    private void bindClickListener(View view, View.OnClickListener clickListener) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                View child = ((ViewGroup) view).getChildAt(i);
                bindClickListener(child, clickListener);
            }
        } else {
            view.setOnClickListener(clickListener);
        }

    }

    /**
     * The flag is set before any side effect, so later visibility callbacks, including ones raised
     * while the listener runs, do nothing.
     */
    public static void notifyShow(NativeAd nativeAd) {
        if (!nativeAd.shown) {
            nativeAd.shown = true;
            FrequencyCap.getInstance(nativeAd.appContext).recordImpression(nativeAd.offer);
            EventReporter.report(8, nativeAd.offer, new TrackInfo(nativeAd.placementInfo.requestId, ""));
            if (nativeAd.listener != null) {
                nativeAd.listener.onAdShow();
            }
        }

    }
}
