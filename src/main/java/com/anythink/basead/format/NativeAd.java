/*
 * Loads an ad through BaseAd.load and turns a successful load into a NativeAdBinder built from the
 * stored offer. Load errors pass straight through to the listener, and data-loaded events are
 * ignored.
 */
package com.anythink.basead.format;

import android.content.Context;

import com.anythink.basead.callback.AdLoadListener;
import com.anythink.basead.callback.NativeAdLoadListener;
import com.anythink.basead.model.ErrorInfo;
import com.anythink.core.common.model.AdSettings;

public final class NativeAd extends BaseAd {
    public NativeAd(Context context, int adType, AdSettings settings) {
        super(context, adType, settings);
    }

    public final void loadNativeAd(final NativeAdLoadListener nativeAdLoadListener) {
        // When onAdCacheLoaded runs, the load callback has already stored the offer, so the binder
        // gets the newly loaded offer; the binder is built even when the listener is null.
        super.load(new AdLoadListener() {
            @Override // com.anythink.basead.callback.AdLoadListener
            public final void onAdCacheLoaded() {
                NativeAdBinder nativeAdBinder = new NativeAdBinder(NativeAd.this.context, NativeAd.this.offer, NativeAd.this.request);
                if (nativeAdLoadListener != null) {
                    nativeAdLoadListener.onNativeAdLoaded(nativeAdBinder);
                }
            }

            @Override // com.anythink.basead.callback.AdLoadListener
            public final void onAdLoadFailed(ErrorInfo errorInfo) {
                if (nativeAdLoadListener != null) {
                    nativeAdLoadListener.onNativeAdLoadError(errorInfo);
                }
            }

            @Override
            public final void onAdDataLoaded() {
            }
        });
    }
}
