/*
 * Decides what to do when the aggregation engine reports a play state for a position. On finish,
 * it loads the NetAdInfo cached in AdSidCache and refreshes it in the background. When the
 * position is already marked shown, it reports an aggregation error instead. When nothing is
 * cached, it fires both the CDN and the normal request. Prepared plays load through
 * AdConfigHelper.loadAdvInfo, and direct plays load the given info with the flag false.
 */
package com.daldania.ad.network;

import com.daldania.ad.cache.AdCache;
import com.daldania.ad.engine.AggregationEngine;
import com.daldania.ad.helper.AdConfigHelper;
import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.helper.AdSidCache;
import com.daldania.ad.model.NetAdInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.ad.utils.LuBanNetworkLog;

/**
 * 聚合广告,网络请求相关
 */
public class AggregationRequest implements AggregationEngine.OnPlayListener {

    @Override
    public void onPlayFinished(final Parameters parameters) {
        // Predictive requests never report a finish, here or in onPlayPrepared.
        if (!parameters.isPred) {
            AdEventHepler.reportRequestFinish(parameters.position);
        }

        NetAdInfo netAdInfo = AdSidCache.getInstance().getNetAdInfo(parameters.position);

        LuBanNetworkLog.logMessage("#play#---netAdInfo-" + netAdInfo);
        if (netAdInfo != null) {
            // A position marked shown, as AdRequest does after a failed response, is not loaded
            // from the cache. The listener gets onAggregationError(null, null) and nothing is
            // requested.
            if (AdCache.isShown(parameters.position)) {
                LuBanLog.logMessage("-------loadAdvInfo-------loadAdvInfo---2----");
                if (parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAggregationError(null, null);
                }
                return;
            }

            // Loads the cached info first. The normal request that follows only refreshes
            // AdSidCache for the next play.
            AdConfigHelper.loadNetAdvInfo(netAdInfo, parameters, true);
            //更新请求
            if (!parameters.isPred) {
                AdRequest.getInstance().requestNetAdInfo(parameters);
            }

        } else {
            // Both requests start on background threads with no ordering between them. The CDN
            // result is loaded as soon as it arrives, while the normal result is only saved to
            // AdSidCache.
            AdRequest.getInstance().requestCdnAdInfo(parameters);
            AdRequest.getInstance().requestNetAdInfo(parameters);
        }

    }

    @Override
    public void onPlayPrepared(Parameters parameters) {
        if (!parameters.isPred) {
            AdEventHepler.reportRequestFinish(parameters.position);
        }
        // Loads from AdConfigHelper.loadAdvInfo rather than from a cached NetAdInfo, after the
        // same finish report as onPlayFinished.
        AdConfigHelper.loadAdvInfo(parameters);
    }

    @Override
    public void onPlay(NetAdInfo netAdInfo, Parameters parameters) {
        // Passes false where the finish and CDN paths pass true.
        AdConfigHelper.loadNetAdvInfo(netAdInfo, parameters, false);
    }
}
