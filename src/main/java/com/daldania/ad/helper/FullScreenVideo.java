/*
 * Runs a waterfall of full-screen video ads for a slot position, trying each configured network
 * entry in order until one loads or the list runs out. startAggregationLoad picks the type-7
 * aggregation, resets the position's error count to zero and calls loadNextAd, which uses that
 * count as the index of the entry to try and routes it by pid to the Kuaishou, Csj or Gdt loader.
 * Each loader first reuses a preloaded ad that is still fresh, and otherwise requests one over the
 * network. A failure reaches onFillError, which raises the count and calls loadNextAd again, so
 * the next entry is tried. All state is held in static fields shared by every caller.
 */
package com.daldania.ad.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.daldania.ad.cache.AdCache;
import com.daldania.ad.config.AdConfig;
import com.daldania.ad.helper.engine.CsjFsVideoEngine;
import com.daldania.ad.helper.engine.GdtFsVideoEngine;
import com.daldania.ad.helper.engine.KsFsVideoEngine;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullScreenVideo {

    /**
     * Maps a slot position to the type-7 aggregation whose data list is being walked for it; set
     * by startAggregationLoad and read by loadNextAd.
     */
    public static Map<Integer, Aggregation> aggregationsByPosition = new HashMap<>();
    /**
     * Maps a slot position to the number of failed entries so far, which doubles as the index of
     * the next entry to try.
     */
    public static Map<Integer, Integer> errorCountByPosition = new HashMap<>();
    /**
     * The most recent list passed to startAggregationLoad; every engine built here receives it,
     * whatever position it serves.
     */
    public static List<Aggregation> aggregations;
    /**
     * The parameters of the most recently started chain, read by the Gdt close handler and the log
     * line in loadNextAd.
     */
    public static Parameters currentParameters;


    /**
     * 加载穿山甲视频
     */
    public static void loadCsjFullScreenVideo(AdData adData, final Parameters parameters) {
        // A null parameters object ends the call silently, without notifying any listener.
        if (null == parameters) {
            return;
        }
        // An empty sid is replaced with the configured default before the preload lookup, so both
        // the cache key and the network request use the default id.
        if (TextUtils.isEmpty(adData.sid)) {
            adData.sid = AdConfig.TT_INTERSTITIAL_POSITION_ID;
        }

        CsjFsVideoEngine engine = new CsjFsVideoEngine(parameters, adData, aggregations) {
            @Override
            public void notifyError(int code, String error) {
                LuBanLog.logMessage("==onFillError==code=====" + code + "==error==" + error);
                handleFillError(parameters, code, error);
            }
        };
        TTFullScreenVideoAd videoAd = PreLoadHelper.getCsjFullScreenVideoAd(parameters.position, adData.sid);
        // The preload counts only if its load time, keyed by sid, is within
        // FeedHelper.EXPIRE_MINUTES; a stale or missing ad falls through to a network request.
        boolean isFresh = TimeUtils.isWithinMinutes(PreLoadHelper.loadTimes, adData.sid, FeedHelper.EXPIRE_MINUTES);
        if (videoAd == null || !isFresh) {
            //重新网络加载
            AdEventHepler.reportRequest(7, parameters.position, adData);
            engine.loadAd(adData);
            return;
        }

        // A preloading request does not show the cached ad; it reports onAggregationError(7, 1)
        // instead, leaving the cached ad in place for a later real request.
        if (!parameters.isPred) {
            engine.showAd(videoAd);
            // The cached entry is removed after showing so the same ad object is not shown twice.
            PreLoadHelper.removePreLoad(parameters, adData);
        } else {
            if (parameters != null && parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(7, 1);
            }
        }
    }

    /**
     * 加载广点通视频
     */
    public static void loadGdtFullScreenVideo(AdData adData, final Parameters parameters) {
        if (null == parameters) {
            return;
        }
        UnifiedInterstitialAD gdtAd = PreLoadHelper.getUnifiedInterstitialAd(parameters.position, adData.sid);
        boolean isFresh = TimeUtils.isWithinMinutes(PreLoadHelper.loadTimes, adData.sid, FeedHelper.EXPIRE_MINUTES);
        // Gdt also requires isValid(), so an ad the SDK no longer accepts is reloaded even when it
        // is fresh.
        if (gdtAd == null || !isFresh || !gdtAd.isValid()) {
            // Clears the cached ad type for this position before starting a new network load.
            PreLoadHelper.removeAdType(parameters.position);
            GdtFsVideoEngine engine = new GdtFsVideoEngine(parameters, adData, aggregations) {
                @Override
                public void notifyError(int code, String error) {
                    handleFillError(parameters, code, error);
                }

                @Override
                public void handleClosed() {
                    // Uses the parameters stored by startAggregationLoad, not this engine's own,
                    // so it acts on whichever chain started last.
                    AdCache.recordFirstShowTime(getCurrentParameters().position);
                    if (getCurrentParameters() != null
                            && getCurrentParameters().mOnAggregationListener != null) {
                        getCurrentParameters().mOnAggregationListener.onAggregationError(7, 1);
                    }
                }
            };
            AdEventHepler.reportRequest(7, parameters.position, adData);
            LuBanLog.logMessage("--GdtFsVideoEngine-" + parameters.isPred);
            engine.loadAd(adData);
            return;
        }
        if (!parameters.isPred) {
            try {
                // Showing needs a foreground activity; without one the show is reported with a
                // reason and the listener gets an error instead.
                Activity mTopActivity = BaseCommonUtil.getTopActivity();
                if (mTopActivity != null) {
                    // The show count is raised before showFullScreenAD, so it also counts attempts
                    // that then throw.
                    AdCache.incrementShowCount(parameters.position);
                    gdtAd.showFullScreenAD(mTopActivity);
                    AdEventHepler.reportImpression(7, parameters.position, adData);
                    if (parameters != null
                            && parameters.mOnAggregationListener != null) {
                        parameters.mOnAggregationListener.onAdShow(7, parameters, adData);
                    }
                } else {
                    AdEventHepler.reportShow(7, parameters.position, adData, "activity is null");
                    if (parameters != null
                            && parameters.mOnAggregationListener != null) {
                        parameters.mOnAggregationListener.onAggregationError(7, 1);
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while showing is reported with its message and turned into
                // a listener error, so it does not reach the caller.
                e.printStackTrace();
                AdEventHepler.reportShow(7, parameters.position, adData, e.getMessage());
                if (parameters != null
                        && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAggregationError(7, 1);
                }
            }
        } else {
            if (parameters != null && parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(7, 1);
            }
            LuBanLog.logMessage("--loadAdvFromGdt已经预加载了-");
            return;
        }

    }

    public static void handleFillError(Parameters parameters, int code, String error) {
        onFillError(parameters, code, error);
    }

    public static Parameters getCurrentParameters() {
        return currentParameters;
    }

    /**
     * Returns true only when the config holds an aggregation with at least one data entry for this
     * position; it then runs it as a one-element list. A missing entry, empty data or any
     * exception returns false.
     */
    public static boolean loadFromConfig(Parameters parameters) {
        LuBanLog.logMessage(parameters.position + "--loadFullScreenVideoDef---" + parameters);
        try {
            if (!AdConfig.aggregationById.containsKey(parameters.position)) {
                return false;
            }
            Aggregation aggregation = AdConfig.aggregationById.get(parameters.position);
            List<Aggregation> alldata = new ArrayList<>();
            if (aggregation != null && aggregation.data != null && aggregation.data.size() > 0) {
                alldata.add(aggregation);
                startAggregationLoad(parameters, alldata);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据聚合数据发起聚合请求
     */
    public static void startAggregationLoad(Parameters parameters, List<Aggregation> alldata) {
        // A null parameters object or list fails with a null second argument, unlike the later
        // failures, which pass 1.
        if (parameters == null || alldata == null) {
            if (parameters != null && parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(7, null);
            }
            return;
        }
        Aggregation fullScreenAggregation = null;
        for (Aggregation aggregation : alldata) {
            LuBanLog.logMessage("=========loadFullScreenVideo==========" + aggregation.type);
            // Logs the first data entry of each aggregation it visits before checking the type, so
            // each visited aggregation needs a non-empty data list.
            LuBanLog.logMessage("=========loadFullScreenVideo==========" + aggregation.data.get(0).toString());
            // Takes the first aggregation of type 7 and ignores the rest of the list.
            if (aggregation.type == 7) {
                fullScreenAggregation = aggregation;
                break;
            }
        }

        if (fullScreenAggregation == null) {
            if (parameters != null && parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(7, null);
            }
            LuBanLog.logMessage("error:fullScreenAggregation == null");
            return;
        }
        aggregations = alldata;
        PreLoadHelper.putAggregations(parameters.position, alldata);
        LuBanLog.logMessage("getNetAdvInfo---loadAdvFrom----" + parameters);
        aggregationsByPosition.put(parameters.position, fullScreenAggregation);
        // Resetting the count to zero starts the waterfall again at the first entry, even if a
        // chain for this position was already running.
        errorCountByPosition.put(parameters.position, 0);
        currentParameters = parameters;
        loadNextAd(parameters.position, parameters);
    }

    /**
     * 当前广告加载失败
     */
    public static void onFillError(Parameters parameters, int code, String error) {
        LuBanLog.logMessage("getNetAdvInfo---onFillError----" + code + "---" + error);
        // The count is unboxed from the map, so startAggregationLoad must have run for this
        // position first.
        int count = errorCountByPosition.get(parameters.position) + 1;
        errorCountByPosition.put(parameters.position, count);
        // Continues with the parameters of the chain that failed.
        loadNextAd(parameters.position, parameters);
    }

    /**
     * 加载下一个待请求的广告
     */
    public static void loadNextAd(int position, Parameters parameters) {
        LuBanLog.logMessage(currentParameters.position + "getNetAdvInfo---loadAdvFrom----" + parameters.isPred);
        Aggregation aggregation = aggregationsByPosition.get(position);
        // Empty data ends the chain quietly: the listener is not called.
        if (aggregation.data == null || aggregation.data.size() == 0) {
            LuBanLog.logMessage("aggregation.data == null || aggregation.data.size() == 0");
            return;
        }
        int currentPosition = errorCountByPosition.get(position);
        int currentPositionSize = aggregation.data.size();
        LuBanLog.logMessage(currentPositionSize + "getNetAdvInfo---position----" + currentPosition);
        // Example: entries with pids 1, 2, 3. Count 0 tries Csj; after a failure count 1 tries
        // Gdt, then count 2 tries Kuaishou; after a third failure count 3 reaches the size 3 and
        // the listener gets onAggregationError(7, 1).
        if (currentPosition >= currentPositionSize) {
            if (parameters != null && parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(7, 1);
            }
            return;
        }
        AdData adData = aggregation.data.get(currentPosition);
        switch (adData.pid) {
            case 3:
                loadKuaiShouFullScreenVideo(adData, parameters);
                break;
            case 1:
                loadCsjFullScreenVideo(adData, parameters);
                break;
            case 2:
                loadGdtFullScreenVideo(adData, parameters);
                break;
            // An unknown pid ends the chain with an error rather than moving on to the next entry.
            default:
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAggregationError(7, 1);
                }
                break;
        }
    }

    /**
     * 加载快手视频
     */
    public static void loadKuaiShouFullScreenVideo(AdData adData, Parameters parameters) {
        // Unlike the other loaders, this one does not check for null parameters or an empty sid.
        LuBanLog.logMessage("--loadAdvFromKuaiShou-" + parameters.isPred);
        KsFsVideoEngine engine = new KsFsVideoEngine(parameters, adData, aggregations) {
            @Override
            public void notifyError(int code, String error) {
                handleFillError(parameters, code, error);
            }
        };
        KsFullScreenVideoAd videoAd = PreLoadHelper.getKsFullScreenVideoAd(parameters.position, adData.sid);
        // Freshness is judged by the same time map and expiry as the other networks, keyed by sid.
        boolean isFresh = TimeUtils.isWithinMinutes(PreLoadHelper.loadTimes, adData.sid, FeedHelper.EXPIRE_MINUTES);
        if (videoAd == null || !isFresh) {
            AdEventHepler.reportRequest(7, parameters.position, adData);
            // The sid must be a decimal number here, because Long.parseLong throws
            // NumberFormatException otherwise and the exception reaches the caller.
            KsScene scene = new KsScene.Builder(Long.parseLong(adData.sid)).build();
            // The engine is passed as the SDK's load listener, so its notifyError sends failures
            // back into onFillError.
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, engine);
        } else {
            if (!parameters.isPred) {
                engine.showAd(videoAd);
            } else {
                // As in the other loaders, a preloading request with a fresh cached ad reports
                // onAggregationError(7, 1) rather than showing it. Unlike the Csj path, the cached
                // entry is not removed when the ad is shown.
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAggregationError(7, 1);
                }
            }
        }
    }

}
