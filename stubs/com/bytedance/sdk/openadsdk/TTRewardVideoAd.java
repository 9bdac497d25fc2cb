// Stand-in for the Pangle (CSJ) reward video: show reports shown, reward (the slot's), complete, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
        void onSkippedVideo();
    }

    /** Set by a test: the viewer closes the video before its reward (shown, skipped, closed). */
    public static boolean closeBeforeReward;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) { this.slot = slot; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }

    public void setDownloadListener(TTAppDownloadListener l) { }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l == null) return;
        TTAdSdk.post(() -> {
            if (closeBeforeReward) {
                l.onAdShow();
                l.onSkippedVideo();
                l.onAdClose();
                return;
            }
            l.onAdShow();
            l.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            l.onVideoComplete();
            l.onAdClose();
        });
    }
}
