/*
 * Adapts the reward-video load and interaction listeners of the com.kwad SDK to the shared
 * handlers of BaseRewardVideoCallback. Most overrides forward straight to a base-class handle
 * method. When ads arrive, the first ad gets this object as its interaction listener. It is then
 * either stored through PreLoadHelper when parameters.isPred is set, or shown at once on
 * parameters.activity. The parameters, adData and aggregations given to the constructor are read
 * by every callback.
 */
package com.daldania.ad.callback;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.daldania.ad.config.AdConfig;
import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.utils.BaseCommonUtil;

import java.util.List;

/**
 * 激励视频的回调
 */
public  abstract class KsRewardVideoCallback extends BaseRewardVideoCallback
        implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener  {


    public KsRewardVideoCallback(Parameters parameters, AdData adData, List<Aggregation> aggregations) {
        super(parameters, adData, aggregations);
    }

    @Override
    public void onAdClicked() {
        handleAdClick();
    }

    @Override
    public void onError(int code, String msg) {
        handleError(code, msg);
    }

    @Override
    public void onPageDismiss() {
        handleAdClose();
    }

    @Override
    public void onRewardVerify() {
        // The SDK gives no verification details here, so the base handler always receives true.
        handleRewardVerify(true);
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        // These two steps run before the list is checked, so the base class is told of the cache
        // and the old preload entry is cleared even when the list is null or empty.
        super.onRewardVideoCached();
        PreLoadHelper.clearLoaded(parameters,adData);
        if(list != null && list.size() > 0){
            // Only the first ad is used; any other ads in the list are ignored.
            KsRewardVideoAd rewardVideoAd = list.get(0);
            // Registering this object routes the ad's click, close, reward, play and error events
            // to the overrides in this class.
            rewardVideoAd.setRewardAdInteractionListener(this);
            AdEventHepler.reportFill(AdConfig.TYPE_REWARD,parameters.position,adData);
            if(parameters.isPred){
                //预加载
                PreLoadHelper.putPreLoad(AdConfig.TYPE_REWARD,parameters,adData,rewardVideoAd,aggregations);
            }else {
                try {
                    if(parameters != null && parameters.mOnAggregationListener != null){
                        parameters.mOnAggregationListener.onAdShow(AdConfig.TYPE_REWARD,parameters,adData);
                    }
                    if(parameters.activity == null){
                        parameters.activity = BaseCommonUtil.getTopActivity();
                    }
                    // The impression is reported and the preload entry removed before
                    // showRewardVideoAd runs, so both happen even if showing throws.
                    AdEventHepler.reportImpression(AdConfig.TYPE_REWARD,parameters.position,adData);
                    PreLoadHelper.removePreLoad(parameters,adData);
                    rewardVideoAd.showRewardVideoAd(parameters.activity,null);
                }catch (Exception e){
                    e.printStackTrace();
                    PreLoadHelper.removePreLoad(parameters,adData);
                    // The show report carries a fixed text prefix followed by the exception
                    // message.
                    AdEventHepler.reportShow(AdConfig.TYPE_REWARD,parameters.position,adData,"渲染失败" + e.getMessage());
                    if(parameters != null && parameters.mOnAggregationListener != null){
                        parameters.mOnAggregationListener.onAggregationError(AdConfig.TYPE_REWARD,AdConfig.TYPE_REWARD);
                    }
                }
            }
        }else {
            // A null or empty list reports no fill and goes straight to the aggregation error
            // callback.
            if(parameters != null && parameters.mOnAggregationListener != null){
                parameters.mOnAggregationListener.onAggregationError(AdConfig.TYPE_REWARD,AdConfig.TYPE_REWARD);
            }
        }
    }

    @Override
    public void onVideoPlayEnd() {
        handleVideoComplete();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // Play errors are only reported as an event, with extra converted to text; unlike the
        // other callbacks, no base handler is called.
        AdEventHepler.reportError(AdConfig.TYPE_REWARD,1,code,parameters,adData, extra + "");
    }

    @Override
    public void onVideoPlayStart() {
        handleAdShow();
    }
}
