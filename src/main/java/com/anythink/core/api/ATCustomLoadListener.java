package com.anythink.core.api;

/**
 * Told how an adapter's load went. The loaded ads arrive under either name: a listener overrides
 * one and the other hands on to it.
 */
public interface ATCustomLoadListener {

    void onAdDataLoaded();

    default void onAdCacheLoaded(BaseAd... ads) {
        onAdLoaded(ads);
    }

    default void onAdLoaded(BaseAd... ads) {
        onAdCacheLoaded(ads);
    }

    void onAdLoadError(String code, String message);
}
