// Stand-in for the Kuaishou ad loader: each load answers on the main thread with one stand-in ad.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);
        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    KsLoadManager() { }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) { post(() -> l.onRewardVideoAdLoad(one(new KsRewardVideoAd()))); }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) { post(() -> l.onFullScreenVideoAdLoad(one(new KsFullScreenVideoAd()))); }

    public void loadFeedAd(KsScene scene, FeedAdListener l) { post(() -> l.onFeedAdLoad(one(new KsFeedAd()))); }

    public void loadNativeAd(KsScene scene, NativeAdListener l) { post(() -> l.onNativeAdLoad(one(new KsNativeAd()))); }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    private static <T> List<T> one(T ad) {
        List<T> ads = new ArrayList<>();
        ads.add(ad);
        return ads;
    }
}
