/*
 * Carries the settings for one ad load request and produces variants of itself through copy, each
 * with its own ad list.
 */
package com.anythink.core.common.model;

import android.content.Context;

import com.anythink.core.config.AdPlacement;

import java.util.List;

public final class RequestConfig {
    public Context context;
    public String format;
    public int adCount;
    public long expireTime;
    public long timeoutMillis;
    public long bidWaitMillis;
    public String requestId;
    public String scene;
    public List<AdPlacement.AdapterConfig> newAds;
    public List<AdPlacement.AdapterConfig> loadedAds;
    public long timestamp;

    /**
     * Returns a copy with newAds replaced; this instance is left untouched.
     */
    public final RequestConfig withAdList(List<AdPlacement.AdapterConfig> ads) {
        final RequestConfig requestConfig = copy();
        requestConfig.newAds = ads;
        return requestConfig;
    }

    /**
     * Same as withAdList, but the copy also takes this object's scene, which copy alone leaves
     * null.
     */
    public final RequestConfig withAdListAndScene(List<AdPlacement.AdapterConfig> ads) {
        final RequestConfig requestConfig = copy();
        requestConfig.newAds = ads;
        requestConfig.scene = scene;
        return requestConfig;
    }

    /**
     * context and loadedAds are shared by reference. scene, newAds, bidWaitMillis and timestamp
     * are not carried over and keep their defaults.
     */
    private RequestConfig copy() {
        final RequestConfig that = new RequestConfig();
        that.context = this.context;
        that.requestId = this.requestId;
        that.format = this.format;
        that.adCount = this.adCount;
        that.expireTime = this.expireTime;
        that.loadedAds = this.loadedAds;
        // a negative timeout falls back to 10 seconds
        if (this.timeoutMillis < 0) {
            that.timeoutMillis = 10 * 1000;
        } else {
            // A zero timeout is not negative, so it is copied unchanged, while -1 becomes 10000.
            that.timeoutMillis = this.timeoutMillis;
        }
        return that;
    }
}
