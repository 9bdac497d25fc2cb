/*
 * Loads one full-screen video ad through the TTAdNative SDK, then either stores it for later or
 * shows it at once. loadAd builds an AdSlot from adData.sid and requests the ad. The load callback
 * reports a fill and hands the ad to showAd, while a load error is reported and passed to the
 * subclass's notifyError. showAd checks params.isPred first: when it is set, the ad goes to
 * PreLoadHelper and the aggregation listener gets onAggregationError instead of a show. The class
 * registers itself as the ad's interaction and download listener, so playback events after showing
 * reach this same instance and read the shared params and adData fields.
 */
package com.daldania.ad.helper.engine;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.daldania.ad.cache.AdCache;
import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.holder.TTAdManagerHolder;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.BaseCommonUtil;

import java.util.List;

public abstract class CsjFsVideoEngine extends BaseFsVideoEngine implements TTAppDownloadListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Set by onAdClose the first time it notifies the aggregation listener, so repeated close
     * callbacks on the same instance send onAggregationError only once; nothing in this class
     * resets it.
     */
    public boolean isCallBack = false;

    public CsjFsVideoEngine(Parameters params, AdData adData, List<Aggregation> aggregations) {
        super(params, adData, aggregations);
    }

    /**
     * Either stores the loaded ad as a preload or shows it in an Activity; when the ad is not
     * shown, the listener, if set, gets onAggregationError(7, 1).
     */
    public void showAd(TTFullScreenVideoAd ttFullScreenVideoAd) {
        try {
            // In preload mode the ad, params, adData and aggregations go to PreLoadHelper, and no
            // show count or impression is recorded.
            if (params.isPred) {
                PreLoadHelper.putPreLoad(7, params, adData, ttFullScreenVideoAd, aggregations);
                if (params != null && params.mOnAggregationListener != null) {
                    params.mOnAggregationListener.onAggregationError(7, 1);
                }
                return;
            }

            Activity activity = params.activity;
            LuBanLog.logMessage("---CsjFsVideoEngine------show----" + activity);
            // Falls back to the top Activity when the caller gave none; if that is also null, the
            // show is reported as failed with the text "activity is null".
            if (activity == null) {
                activity = BaseCommonUtil.getTopActivity();
            }
            LuBanLog.logMessage("---CsjFsVideoEngine------show----" + activity);
            if (activity != null) {
                // The show count is bumped before showing, so it rises even if
                // showFullScreenVideoAd then throws.
                AdCache.incrementShowCount(params.position);
                // Both listeners are set before showFullScreenVideoAd so that playback and
                // download callbacks reach this instance.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
                ttFullScreenVideoAd.setDownloadListener(this);
                ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                //展示广告上报
                AdEventHepler.reportImpression(7, params.position, adData);
                if (params != null && params.mOnAggregationListener != null) {
                    params.mOnAggregationListener.onAdShow(7, params, adData);
                }
            } else {
                //展示失败上报
                AdEventHepler.reportShow(7, params.position, adData, "activity is null");
                if (params != null && params.mOnAggregationListener != null) {
                    params.mOnAggregationListener.onAggregationError(7, 1);
                }
            }
        } catch (Exception e) {
            // Any exception from the SDK or the listener is reported through reportShow with its
            // message and ends in the same aggregation error as a missing Activity.
            e.printStackTrace();
            //展示失败上报
            AdEventHepler.reportShow(7, params.position, adData, e.getMessage());
            if (params != null && params.mOnAggregationListener != null) {
                params.mOnAggregationListener.onAggregationError(7, 1);
            }
        }
    }

    public void loadAd(final AdData adData) {
        // Replaces the adData field before the request, so the callbacks and showAd use the data
        // passed here rather than the constructor's.
        this.adData = adData;

        Application context = BaseCommonUtil.getApplication();
        // A new TTAdNative is created from the Application context on each call.
        TTAdNative mTTAdNative = TTAdManagerHolder.getAdManager().createAdNative(context);
        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adData.sid)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        //请求广告，结果会回调给广告事件监听
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LuBanLog.logMessage("全屏视频onError" + message);
                // The error report is sent only when params is set, but notifyError runs in every
                // case with the SDK's code and message.
                if (params != null){
                    AdEventHepler.reportError(1, 7, code, params, adData, "#csjError#code:" + code + "msg:" + message);
                }
                //加载失败回调
                notifyError(code, message);
            }

            @Override
            public void onFullScreenVideoCached() {
                LuBanLog.logMessage("全屏视频onFullScreenVideoCached");
            }

            // Showing does not wait for onFullScreenVideoCached; showAd runs as soon as the ad
            // object arrives.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LuBanLog.logMessage("全屏视频onFullScreenVideoAdLoad");
                //填充上报
                AdEventHepler.reportFill(7, params.position, adData);
                showAd(ttFullScreenVideoAd);
            }
        });
    }

    /**
     * The download callbacks below only log.
     */
    @Override
    public void onIdle() {
        LuBanLog.logMessage("-------onIdle---------------");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        LuBanLog.logMessage("-------onDownloadActive---------------");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LuBanLog.logMessage("-------onDownloadPaused---------------");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LuBanLog.logMessage("-------onDownloadFailed---------------");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LuBanLog.logMessage("-------onDownloadFinished---------------");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LuBanLog.logMessage("-------onInstalled---------------");
    }

    @Override
    public void onAdShow() {
        LuBanLog.logMessage("-------onAdShow---------------");
        AdEventHepler.reportClose(7, params.position, adData);
        if (params != null && params.mOnAggregationListener != null) {
            params.mOnAggregationListener.onAdClick(7, params, adData);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        LuBanLog.logMessage("-------onAdVideoBarClick---------------");
        //点击
        AdEventHepler.reportClick(7, params.position, adData);
    }

    @Override
    public void onAdClose() {
        LuBanLog.logMessage("-------onAdClose---------------");
        // 只回调一次
        if (params != null && params.mOnAggregationListener != null && !isCallBack) {
            isCallBack = true;
            params.mOnAggregationListener.onAggregationError(7, 1);
        }
        // AdCache.recordFirstShowTime runs on every close, including repeats after isCallBack has
        // blocked the listener call.
        AdCache.recordFirstShowTime(params.position);
    }

    @Override
    public void onVideoComplete() {
        LuBanLog.logMessage("-------onVideoComplete---------------");
    }

    @Override
    public void onSkippedVideo() {
        LuBanLog.logMessage("-------onSkippedVideo---------------");

    }
}
