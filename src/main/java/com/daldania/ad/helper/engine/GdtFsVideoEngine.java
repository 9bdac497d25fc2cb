/*
 * Loads and shows one full-screen interstitial video through the UnifiedInterstitialAD SDK, acting
 * as both its ad listener and its media listener. loadAd discards any previous ad object, creates
 * a new one bound to the top Activity and starts the load. showAd is called only from
 * onVideoCached, after a fill report. As in the sibling engines, showAd stores the ad through
 * PreLoadHelper when params.isPred is set and otherwise shows it. Close handling is left to the
 * subclass through handleClosed, and load failures go to notifyError.
 */
package com.daldania.ad.helper.engine;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.daldania.ad.cache.AdCache;
import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.BaseCommonUtil;

import java.util.List;

public abstract class GdtFsVideoEngine extends BaseFsVideoEngine implements UnifiedInterstitialMediaListener, UnifiedInterstitialADListener {

    /**
     * The current ad object; each loadAd replaces it and the callbacks read it, so only the most
     * recent load is tracked.
     */
    public UnifiedInterstitialAD iad;

    public GdtFsVideoEngine(Parameters params, AdData adData, List<Aggregation> aggregations) {
        super(params, adData, aggregations);
    }

    public void loadAd(AdData adData) {
        // Closes and destroys the earlier ad before creating a new one, so a second loadAd on the
        // same engine drops the first ad.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        this.adData = adData;
        // Bound to the top Activity at load time, which may differ from params.activity, which
        // showAd uses first.
        iad = new UnifiedInterstitialAD(BaseCommonUtil.getTopActivity(), adData.sid, this);
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .build();
        iad.setVideoOption(option);
        iad.setMinVideoDuration(5); // 传入5表示5秒
        iad.setMaxVideoDuration(60); // 传入60表示60秒
        iad.loadFullScreenAD();
    }

    @Override
    public void onADReceive() {
        LuBanLog.logMessage("全屏视频onADReceive");
        // The media listener is set as soon as the ad is received and again in showAd.
        iad.setMediaListener(this);

    }

    /**
     * Showing waits for the video to be cached, not for onADReceive.
     */
    @Override
    public void onVideoCached() {
        LuBanLog.logMessage("全屏视频onVideoCached");

        //填充上报
        AdEventHepler.reportFill(7, params.position, adData);
        showAd(iad);
    }

    @Override
    public void onNoAD(AdError error) {
        LuBanLog.logMessage("全屏视频onNoAD" + error.getErrorMsg());

        //加载失败上报
        if (params != null && adData != null && error != null){
            AdEventHepler.reportError(1, 7, error.getErrorCode(), params, adData, "code:" + error.getErrorCode() + "msg:" + error.getErrorMsg());
        }

        //加载失败回调
        notifyError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADOpened() {
        LuBanLog.logMessage("全屏视频onADOpened");
        AdEventHepler.reportClose(7, params.position, adData);
        if (params != null && params.mOnAggregationListener != null){
            params.mOnAggregationListener.onAdClick(7, params, adData);
        }
        // Once the ad opens, its preload entry is removed by position and sid.
        PreLoadHelper.removePreLoadByKey(params.position, adData.sid);
    }

    @Override
    public void onADExposure() {
        LuBanLog.logMessage("全屏视频onADExposure");
    }

    @Override
    public void onADClosed() {
        // Close handling is delegated to the subclass.
        handleClosed();
    }

    /**
     * 处理关闭回调
     */
    public abstract void handleClosed();

    @Override
    public void onADClicked() {
        LuBanLog.logMessage("全屏视频onADClicked");

        //点击
        AdEventHepler.reportClick(7, params.position, adData);
    }

    @Override
    public void onADLeftApplication() {
        LuBanLog.logMessage("全屏视频onADLeftApplication");
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long duration) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(AdError adError) {
        // A playback error ends in the same aggregation error as closing the video page below.
        if (params != null && params.mOnAggregationListener != null){
            params.mOnAggregationListener.onAggregationError(7, 1);
        }
    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {
        if (params != null && params.mOnAggregationListener != null){
            params.mOnAggregationListener.onAggregationError(7, 1);
        }
    }

    /**
     * Same flow as the other engines: preload path, Activity fallback, show count increment, show.
     * Here onAdShow is sent before reportImpression.
     */
    public void showAd(UnifiedInterstitialAD iad) {
        try {
            if (params.isPred) {
                PreLoadHelper.putPreLoad(7, params, adData, iad, aggregations);
                if (params != null && params.mOnAggregationListener != null){
                    params.mOnAggregationListener.onAggregationError(7, 1);
                }
                return;
            }

            Activity activity = params.activity;
            if (activity == null) {
                activity = BaseCommonUtil.getTopActivity();
            }
            if (activity != null) {
                AdCache.incrementShowCount(params.position);
                iad.setMediaListener(this);
                iad.showFullScreenAD(activity);
                //回调成功
                if (params != null && params.mOnAggregationListener != null){
                    params.mOnAggregationListener.onAdShow(7, params, adData);
                }
                //展示上报
                AdEventHepler.reportImpression(7, params.position, adData);
            } else {
                //展示失败上报
                AdEventHepler.reportShow(7, params.position, adData, "activity is null");
                if (params != null && params.mOnAggregationListener != null){
                    params.mOnAggregationListener.onAggregationError(7, 1);
                }
            }
        } catch (Exception e) {
            // Exceptions are reported through reportShow with their message, then turned into
            // onAggregationError(7, 1).
            e.printStackTrace();
            //展示失败上报
            AdEventHepler.reportShow(7, params.position, adData, e.getMessage());
            if (params != null && params.mOnAggregationListener != null){
                params.mOnAggregationListener.onAggregationError(7, 1);
            }
        }

    }
}
