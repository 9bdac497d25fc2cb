// Stand-in for the Pangle (CSJ) ad loader: each load answers on the main thread with one stand-in ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) { this.context = context; }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        TTAdSdk.post(() -> { l.onRewardVideoAdLoad(new TTRewardVideoAd(slot)); l.onRewardVideoCached(); });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        TTAdSdk.post(() -> { l.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()); l.onFullScreenVideoCached(); });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener l, int timeout) {
        TTAdSdk.post(() -> l.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
        TTAdSdk.post(() -> l.onNativeExpressAdLoad(one(new TTNativeExpressAd(context, slot))));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) { loadNativeExpressAd(slot, l); }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener l) { loadNativeExpressAd(slot, l); }

    public void loadFeedAd(AdSlot slot, FeedAdListener l) { TTAdSdk.post(() -> l.onFeedAdLoad(one(new TTFeedAd(context)))); }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener l) { TTAdSdk.post(() -> l.onDrawFeedAdLoad(one(new TTDrawFeedAd(context)))); }

    private static <T> List<T> one(T ad) {
        List<T> ads = new ArrayList<>();
        ads.add(ad);
        return ads;
    }
}
