/*
 * Holds a single process-wide rewarded-video play listener and forwards show, success and cancel
 * events to it. getInstance returns the one instance, created when Holder is first loaded. Setting
 * a listener replaces the previous one, and each notify call does nothing while no listener is
 * set.
 */
package com.daldania.ad.helper;

import com.daldania.ad.listener.OnRewardVideoPlayListerner;

public class RewardVideoPlayObserver {
    public OnRewardVideoPlayListerner playListener;


    public static class Holder {
        public static RewardVideoPlayObserver instance = new RewardVideoPlayObserver();
    }

    public static RewardVideoPlayObserver getInstance() {
        return Holder.instance;
    }

    public void setPlayListener(OnRewardVideoPlayListerner playListener) {
        this.playListener = playListener;
    }

    public void clearPlayListener(){
        this.playListener = null;
    }

    public void notifyShow() {
        if (playListener != null) {
            playListener.onShow();
        }
    }

    public void notifySuccess() {
        if (playListener != null) {
            playListener.onSuccess();
        }
    }

    public void notifyCancel() {
        if (playListener != null) {
            playListener.onCancel();
        }
    }
}
