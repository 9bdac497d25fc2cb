/*
 * Serves as the load and interaction listener for a full-screen video request made elsewhere with
 * the Kwad SDK; this class receives the load result rather than starting it.
 * onFullScreenVideoAdLoad takes the first ad from the list and reports a fill. It then stores the
 * ad through PreLoadHelper when params.isPred is set, or passes it to showAd. Load errors are
 * reported and sent to notifyError, while dismissal and playback errors end in onAggregationError
 * on the listener.
 */
package com.daldania.ad.helper.engine;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.daldania.ad.cache.AdCache;
import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.utils.BaseCommonUtil;

import java.util.List;

public abstract class KsFsVideoEngine extends BaseFsVideoEngine implements KsLoadManager.FullScreenVideoAdListener, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public KsFsVideoEngine(Parameters params, AdData adData, List<Aggregation> aggregations) {
        super(params, adData, aggregations);
    }

    @Override
    public void onError(int code, String msg) {
        // The report needs params, but notifyError runs in every case.
        if (params != null){
            AdEventHepler.reportError(1, 7, code, params, adData, "code:" + code + "msg:" + msg);
        }
        //加载失败回调
        notifyError(code, msg);
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        // A null or empty list sends no fill report; the listener, if set, gets onAggregationError
        // and nothing is shown.
        if (list == null || list.size() == 0) {
            if (params != null && params.mOnAggregationListener != null){
                params.mOnAggregationListener.onAggregationError(7, 1);
            }
            return;
        }
        //填充上报
        AdEventHepler.reportFill(7, params.position, adData);
        //展示
        KsFullScreenVideoAd adInfo = list.get(0);
        // Only the first ad in the list is used. In preload mode the listener is notified before
        // the ad is stored, and showAd is never reached.
        if (params.isPred) {
            if (params != null && params.mOnAggregationListener != null){
                params.mOnAggregationListener.onAggregationError(7, 1);
            }
            PreLoadHelper.putPreLoad(7, params, adData, adInfo, aggregations);
            return;
        }
        showAd(adInfo);
    }

    public void showAd(KsFullScreenVideoAd ks) {
        try {
            // The interaction listener is set and the show count bumped before the Activity check,
            // so the count rises even when no Activity is found.
            ks.setFullScreenVideoAdInteractionListener(this);
            AdCache.incrementShowCount(params.position);
            Activity activity = params.activity;
            if (activity == null) {
                activity = BaseCommonUtil.getTopActivity();
            }
            if (activity != null) {
                ks.showFullScreenVideoAd(activity, null);
                //展示上报
                AdEventHepler.reportImpression(7, params.position, adData);
                //展示回调
                if (params != null && params.mOnAggregationListener != null){
                    params.mOnAggregationListener.onAdShow(7, params, adData);
                }
            } else if (params != null && params.mOnAggregationListener != null){
                params.mOnAggregationListener.onAggregationError(7, 1);
            }
        }catch (Exception e){
            // Exceptions are not reported through reportShow; only the aggregation error is sent.
            e.printStackTrace();
            //聚合无广告回调
            if (params != null && params.mOnAggregationListener != null){
                params.mOnAggregationListener.onAggregationError(7, 1);
            }
        }

    }

    @Override
    public void onAdClicked() {
        //点击上报
        AdEventHepler.reportClick(7, params.position, adData);
    }

    @Override
    public void onPageDismiss() {
        // Dismissal records the position's first-show time in AdCache and then notifies the
        // listener.
        AdCache.recordFirstShowTime(params.position);
        //聚合无广告回调
        if (params != null && params.mOnAggregationListener != null){
            params.mOnAggregationListener.onAggregationError(7, 1);
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // A playback error ends the ad with the same aggregation error as dismissal.
        if (params != null && params.mOnAggregationListener != null){
            params.mOnAggregationListener.onAggregationError(7, 1);
        }
    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onVideoPlayStart() {
        // Playback start removes the preload entry for these params and adData before the listener
        // is called.
        PreLoadHelper.removePreLoad(params, adData);

        AdEventHepler.reportClose(7, params.position, adData);
        if (params != null && params.mOnAggregationListener != null){
            params.mOnAggregationListener.onAdClick(7, params, adData);
        }
    }

    @Override
    public void onSkippedVideo() {

    }
}
