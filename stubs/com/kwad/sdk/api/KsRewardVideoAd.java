// Stand-in for the Kuaishou reward video: show reports play start, reward, play end, dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onRewardVerify();
        void onVideoPlayEnd();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayStart();
    }

    private RewardAdInteractionListener listener;

    KsRewardVideoAd() { }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        RewardAdInteractionListener l = listener;
        if (l != null) KsLoadManager.post(() -> { l.onVideoPlayStart(); l.onRewardVerify(); l.onVideoPlayEnd(); l.onPageDismiss(); });
    }
}
