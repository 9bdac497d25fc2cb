/*
 * Abstract base that keeps an ad offer, its placement data, a ready flag and the showing Activity
 * for subclasses, and hands background work to the SDK executor.
 */
package com.anythink.core.common.setting;

import android.app.Activity;

import com.anythink.core.common.model.BidReportData;
import com.anythink.core.config.AdPlacement.AdapterConfig;

import java.lang.ref.WeakReference;

/**
 * A holder for offer & placement data
 */
public abstract class BaseAdHolder {
    /**
     * Held weakly so the holder does not keep a finished Activity alive; it may read null once
     * collected.
     */
    public WeakReference<Activity> activityRef;
    public BidReportData placement;
    public AdapterConfig offer;
    public boolean ready;

    public final void setPlacement(BidReportData placement) {
        this.placement = placement;
    }

    public final AdapterConfig getOffer() {
        return offer;
    }

    public final boolean isReady() {
        return ready;
    }

    public final BidReportData getPlacement() {
        return placement;
    }

    public final void setOffer(AdapterConfig offer) {
        this.offer = offer;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Runs the task on the executor owned by the SdkManager singleton rather than the calling
     * thread.
     */
    public final void postTask(Runnable runnable) {
        SdkManager.getInstance().execute(runnable);
    }
}
