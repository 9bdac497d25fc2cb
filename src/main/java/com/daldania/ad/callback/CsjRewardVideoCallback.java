/*
 * Bridges the Bytedance reward-video load and interaction listeners onto BaseRewardVideoCallback,
 * acting as both so one object receives the load result and then the playback events. On load it
 * either hands the ad to PreLoadHelper when the request is a preload, or shows it at once on the
 * request's activity or the top activity. Subclasses still supply handleAdLoaded and
 * handleLoadError.
 */
package com.daldania.ad.callback;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.BaseCommonUtil;

import java.util.List;

public abstract class CsjRewardVideoCallback extends BaseRewardVideoCallback  implements TTAdNative.RewardVideoAdListener,
        TTRewardVideoAd.RewardAdInteractionListener{
    /**
     * The most recently loaded ad, kept so the interaction listener can be attached and the ad
     * shown or handed to the preload store.
     */
    public TTRewardVideoAd rewardVideoAd;
    public CsjRewardVideoCallback(Parameters parameters, AdData adData, List<Aggregation> aggregationList) {
        super(parameters,adData,aggregationList);
    }

    @Override
    public void onAdClose() {
        LuBanLog.logMessage("========onAdClose====");
        handleAdClose();
    }

    @Override
    public void onAdShow() {
        LuBanLog.logMessage("========onAdShow====");
        handleAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        LuBanLog.logMessage("========onAdVideoBarClick====");
        handleAdClick();
    }

    /**
     * SDK errors go through handleError, so they share its two-second drop window.
     */
    @Override
    public void onError(int code, String message) {
        LuBanLog.logMessage("========onError====");
        handleError(code,message);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int error_code, String errorMsg) {
        LuBanLog.logMessage("========onRewardVerify====");
        handleRewardVerify(rewardVerify);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        // PreLoadHelper's loaded state for this request and ad is cleared before handleAdLoaded
        // runs; handleRewardVerify later sets it from the reward result.
        PreLoadHelper.clearLoaded(parameters,adData);
        LuBanLog.logMessage("========onRewardVideoAdLoad====");
        handleAdLoaded();
        rewardVideoAd=ttRewardVideoAd;
        // 设置广告的互动监听回调
        rewardVideoAd.setRewardAdInteractionListener(this);
        LuBanLog.logMessage("---------onRewardVideoAdLoad------onAdvRewardCahce-----");
        AdEventHepler.reportFill(1,parameters.position,adData);
        // Preload requests only store the ad together with the aggregation list; no impression is
        // reported and nothing is shown.
        if(parameters.isPred){
            PreLoadHelper.putPreLoad(1,parameters,adData,rewardVideoAd,aggregations);
        }else{
            try {
                AdEventHepler.reportImpression(1,parameters.position,adData);
                Activity activity = parameters.activity;
                if (activity == null) {
                    // Falls back to the top activity when the request carries none.
                    activity = BaseCommonUtil.getTopActivity();
                }
                rewardVideoAd.showRewardVideoAd(activity);
            } catch (Exception e) {
                // If showing throws, the failure is reported with the exception message and the
                // aggregation listener gets onAggregationError(1, 1), the same call handleAdClose
                // makes.
                e.printStackTrace();
                AdEventHepler.reportShow(1,parameters.position,adData,""+e.getMessage());
                if(parameters !=null&& parameters.mOnAggregationListener!=null){
                    parameters.mOnAggregationListener.onAggregationError(1, 1);
                }
            }
        }
    }

    @Override
    public void onRewardVideoCached() {
        super.onRewardVideoCached();
        LuBanLog.logMessage("========onRewardVideoCached====");
    }

    @Override
    public void onSkippedVideo() {
        LuBanLog.logMessage("========onSkippedVideo====");
    }

    @Override
    public void onVideoComplete() {
        LuBanLog.logMessage("========onVideoComplete====");
        handleVideoComplete();
    }

    @Override
    public void onVideoError() {
        LuBanLog.logMessage("========onVideoError====");
        handleVideoError();
    }


}
