/*
 * Maps the Tencent reward-video listener onto BaseRewardVideoCallback; exposure events are ignored
 * and every reward callback counts as a verified reward.
 */
package com.daldania.ad.callback;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;

import java.util.List;
import java.util.Map;

public abstract class GdtRewardVideoCallBack extends BaseRewardVideoCallback implements RewardVideoADListener{
    public GdtRewardVideoCallBack(Parameters parameters, AdData adData, List<Aggregation> aggregationIdList) {
        super(parameters,adData,aggregationIdList);
    }

    @Override
    public void onADLoad() {
        // Clears PreLoadHelper's loaded state before handleAdLoaded, in the same order as the
        // Bytedance adapter's load.
        PreLoadHelper.clearLoaded(parameters,adData);
        handleAdLoaded();
    }

    @Override
    public void onVideoCached() {
        super.onRewardVideoCached();
    }

    @Override
    public void onADShow() {
        handleAdShow();
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The reward map is not read; receiving the callback alone passes true.
        handleRewardVerify(true);
    }

    @Override
    public void onADClick() {
        handleAdClick();
    }

    @Override
    public void onVideoComplete() {
        handleVideoComplete();
    }

    @Override
    public void onADClose() {
        handleAdClose();
    }

    @Override
    public void onError(AdError adError) {
        // Any exception here, whether from a null adError or from handleError itself, falls back
        // to handleError with code -1004.
        try {
            handleError(adError.getErrorCode(),adError.getErrorMsg());
        } catch (Exception e) {
            e.printStackTrace();
            handleError(-1004,"--onError--");
        }
    }


}
