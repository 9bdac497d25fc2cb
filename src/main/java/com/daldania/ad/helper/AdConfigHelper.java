/*
 * Decides whether and how an ad position loads, then starts the loader for that position's ad
 * type, and also starts reward-video loads through three imported ad SDKs. loadAdvInfo is the main
 * entry: it stops early when the position was already shown or is not allowed. If not, it uses
 * preloaded data through loadCacheAdInfo, or builds a one-entry list from AdConfig.aggregationById
 * and calls that type's loader. loadNetAdvInfo takes a fetched NetAdInfo, stores it in
 * PreLoadHelper and sends the first entry's type to dispatchAdType. Static fields hold SDK objects
 * reused across calls, and results go back through parameters.mOnAggregationListener.
 */
package com.daldania.ad.helper;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.daldania.ad.cache.AdCache;
import com.daldania.ad.callback.CsjRewardVideoCallback;
import com.daldania.ad.callback.GdtRewardVideoCallBack;
import com.daldania.ad.callback.KsRewardVideoCallback;
import com.daldania.ad.config.AdConfig;
import com.daldania.ad.dialog.AdvLoadDialogManager;
import com.daldania.ad.hive.BeeHelper;
import com.daldania.ad.holder.TTAdManagerHolder;
import com.daldania.ad.listener.OnFillErrorListerner;
import com.daldania.ad.listener.OnSplashAdListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.NetAdInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.ad.view.GdtNativeFlowView;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonToast;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.basecommon.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AdConfigHelper {
    /**
     * Created on first use by getTtAdNative and set back to null by resetAdSlots, so the next
     * request builds a new one.
     */
    public static TTAdNative ttAdNative;
    public static AdSlot rewardVideoSlot,slot;// 激励视频固定参数
    /**
     * loadCsjRewardVideo compares this with adData.sid to decide whether rewardVideoSlot must be
     * rebuilt; resetAdSlots leaves it set, but a null rewardVideoSlot forces a rebuild anyway.
     */
    public static String rewardVideoSlotSid;// sid the reward slot was built from
    /**
     * These values are matched against Aggregation.type in dispatchAdType and loadAdvInfo; the
     * numbered AD_TYPE constants have no case there and take the default branch.
     */
    public static final int TYPE_REWARD_VIDEO = 1;
    // 激励视频
    public static final int TYPE_FEED = 2;
    // 信息流
    public static final int TYPE_SPLASH = 3;
    // 开屏
    public static final int TYPE_INSERT_SCREEN = 4;
    // 插屏
    public static final int TYPE_BUOY = 6;
    // 浮标
    public static final int AD_TYPE_5 = 5;
    public static final int TYPE_FULL_SCREEN_VIDEO = 7;
    public static final int TYPE_BEE = 8;
    // 蜂窝
    public static final int AD_TYPE_9 = 9;
    public static final int AD_TYPE_10 = 10;
    public static final int AD_TYPE_11 = 11;
    public static long lastLoadTime;
    public static final int AD_TYPE_24 = 24;
    public static final int AD_TYPE_26 = 26;
    public static final int AD_TYPE_25 = 25;
    public static final int AD_TYPE_28 = 28;
    public static final int AD_TYPE_29 = 29;
    public static GdtNativeFlowView gdtNativeFlowView;
    /**
     * Set to 500 by initCsjRewardVideoSlot; loadCsjInteractionExpressAd uses a local variable of
     * the same name instead of this field.
     */
    public static float slotWidth;
    public static float slotHeight;

    public static final int AD_TYPE_31 = 31;

//-------------------- GDT -------------------------------------------------------------------
    public static RewardVideoAD gdtRewardVideoAd;

    /**
     * Returns the RewardVideoAD built by the latest loadGdtRewardVideo call, or null before the
     * first call; each call replaces it.
     */
    public static RewardVideoAD getGdtRewardVideoAd() {
        return gdtRewardVideoAd;
    }

    /**
     * Reports the request, builds a RewardVideoAD bound to a callback, and starts loading; a load
     * failure goes to fillErrorListener so the caller can move on to another source.
     */
    public static void loadGdtRewardVideo(Parameters parameters, AdData adData, List<Aggregation> aggregations, OnFillErrorListerner fillErrorListener) {
        //上报代码位点请求
        AdEventHepler.reportRequest(1, parameters.position, adData);
        // A one-element array lets the anonymous callback read the ad object, which is only
        // created after the callback exists.
        final RewardVideoAD[] adHolder = new RewardVideoAD[1];
        GdtRewardVideoCallBack rewardVideoCallBack = new GdtRewardVideoCallBack(parameters, adData, aggregations) {
            @Override
            public void handleLoadError(int code, String message) {

                if (fillErrorListener != null) {
                    fillErrorListener.onFillError(parameters);
                }
            }

            @Override
            public void handleAdLoaded() {
                //上报代码位点填充
                AdEventHepler.reportFill(1, parameters.position, adData);
                // For a preload, the loaded ad is handed to PreLoadHelper instead of being shown.
                // If this callback's ad is null, this branch is skipped and the show attempt below
                // runs inside the try.
                if (parameters.isPred && adHolder[0] != null) {
                    // Source id 1 is passed so the preload store knows which loader the cached ad
                    // came from.
                    PreLoadHelper.putPreLoad(1, parameters, adData, adHolder[0], aggregations);
                    return;
                }

                // adHolder holds the RewardVideoAD this callback was registered with, so a later
                // call replacing the shared static field does not affect it.
                try {
                    adHolder[0].showAD();
                    // Once shown, any preload entry for this position and source is dropped so it
                    // is not shown twice.
                    PreLoadHelper.removePreLoad(parameters, adData);
                    //上报代码位点展示
                    AdEventHepler.reportImpression(1, parameters.position, adData);
                    if (parameters != null && parameters.mOnAggregationListener != null) {
                        parameters.mOnAggregationListener.onAdShow(1, parameters, adData);
                    }
                } catch (Exception e) {
                    // A failed show is swallowed, so neither the impression report nor onAdShow
                    // happens for it.
                    e.printStackTrace();
                }

            }
        };

        ContextWrapper activity = parameters.activity;
        // Without an activity the application context is used, so the ad can still be created from
        // a background caller.
        ContextWrapper context = activity == null ? BaseCommonUtil.getApplication() : activity;
        // The holder and the shared field are both set before loadAD, so the callback finds the ad
        // however quickly loading finishes.
        gdtRewardVideoAd = adHolder[0] = new RewardVideoAD(context,
                "YOUR_GDT_APP_ID", adData.sid, rewardVideoCallBack, true);
        gdtRewardVideoAd.loadAD();
    }
//-------------------- KS -----------------------------------------------------------------

    public static KsScene ksScene;

    /**
     * Reports the request, then starts a load through the KS load manager; load errors reach
     * fillErrorListener, and this override adds nothing on a successful load.
     */
    public static void loadKsRewardVideo(Parameters parameters, AdData adData, List<Aggregation> aggregations, OnFillErrorListerner fillErrorListener) {

        //上报代码位点请求
        AdEventHepler.reportRequest(1, parameters.position, adData);
        // Long.parseLong throws NumberFormatException for a non-numeric sid, before any callback
        // or fill-error report; the built scene replaces the shared ksScene.
        ksScene = new KsScene.Builder(Long.parseLong(adData.sid)).build();

        KsRewardVideoCallback rewardVideoCallBack = new KsRewardVideoCallback(parameters, adData, aggregations) {

            @Override
            public void handleLoadError(int code, String message) {
                if (fillErrorListener != null) {
                    fillErrorListener.onFillError(parameters);
                }
            }

            @Override
            public void handleAdLoaded() {
            }
        };

        KsAdSDK.getLoadManager().loadRewardVideoAd(ksScene, rewardVideoCallBack);
    }
//-------------------- CSJ -------------------------------------------------------------------

    /**
     * Adn信息
     *
     * @return
     */
    public static List<AdData> getDefaultRewardVideoDataList() {
        // Returns a new list in fixed order: source id 1 first, then source id 2, each with its
        // code id.
        List<AdData> adDataList = new ArrayList<>();
        AdData csjAd = new AdData(1, "YOUR_CSJ_REWARD_VIDEO_CODE_ID");
        AdData ksAd = new AdData(2, "YOUR_KS_REWARD_VIDEO_POS_ID");
        adDataList.add(csjAd);
        adDataList.add(ksAd);
        return adDataList;
    }

    public static TTAdNative getTtAdNative() {
        // Built from the application context, not an activity, so one instance can serve every
        // request until resetAdSlots clears it.
        if (ttAdNative == null) {
            //创建TTAdNative对象，此对象可复用
            ttAdNative = TTAdManagerHolder.getAdManager().createAdNative(BaseCommonUtil.getApplication());
        }
        return ttAdNative;
    }

    /**
     * 初始化激励广告slot
     *
     * @param codeId
     */
    public static void initCsjRewardVideoSlot(String codeId) {
        //固定宽高
        slotWidth = 500.0f;
        // Fixed 500 by 500 express size, also stored in the static fields for other code to read.
        slotHeight = 500.0f;
        // Null or empty code ids fall back to the preset id, so a slot is always built.
        if (TextUtils.isEmpty(codeId)) {
            codeId = "YOUR_CSJ_REWARD_VIDEO_CODE_ID";//准备个备用id
        }
        // Asks for one ad with deep links allowed and orientation 1; the slot is stored in the
        // shared field, not returned.
        rewardVideoSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(slotWidth, slotHeight)
                .setOrientation(1)
                .build();
    }

    /**
     * 信息流广告位信息
     *
     * @return
     */
    public static List<AdData> getDefaultFeedAdDataList() {
        // Four entries in fixed order; the two with source id 3 differ only in their third
        // argument, 1 or 2, and the source id 2 entry also passes 2.
        List<AdData> adDataList = new ArrayList<>();
        AdData csjAd = new AdData(1, "YOUR_CSJ_FEED_CODE_ID");
        AdData ksAd = new AdData(2, "YOUR_KS_FEED_POS_ID", 2);
        AdData baiduAd = new AdData(3, "YOUR_BAIDU_FEED_AD_ID",1);
        AdData baiduVideoAd = new AdData(3, "YOUR_BAIDU_FEED_VIDEO_AD_ID",2);
        adDataList.add(csjAd);
        adDataList.add(ksAd);
        adDataList.add(baiduAd);
        adDataList.add(baiduVideoAd);

        return adDataList;
    }

    /**
     * 重置
     */
    public static void resetAdSlots() {
        // After this, getTtAdNative creates a new instance and loadCsjRewardVideo rebuilds the
        // slot; gdtRewardVideoAd and rewardVideoSlotSid keep their values.
        rewardVideoSlot = null;
        ttAdNative = null;
        ksScene = null;
    }

    /**
     * 激励视频
     * 聚合请求
     */
    public static void loadCsjRewardVideo(Parameters parameters, AdData adData, List<Aggregation> aggregations, OnFillErrorListerner fillErrorListener) {

        // Looks up an ad preloaded for this position and sid; it is only used if it is still
        // fresh.
        Object preLoadAd = PreLoadHelper.getCsjRewardVideoAd(parameters.position, adData.sid);
        // Fresh means loaded within FeedHelper.EXPIRE_MINUTES, going by the time
        // PreLoadHelper.loadTimes holds for this sid.
        boolean isWithinMinutes = TimeUtils.isWithinMinutes(PreLoadHelper.loadTimes, adData.sid, FeedHelper.EXPIRE_MINUTES);
        if (preLoadAd != null && isWithinMinutes){
            // A preload request that finds a fresh cached ad reports error (1, 1); nothing returns
            // here, so the fresh load below still runs afterward.
            if (parameters.isPred) {
                if(parameters != null && parameters.mOnAggregationListener != null){
                    parameters.mOnAggregationListener.onAggregationError(1, 1);//已有预加载的广告
                }
            } else if (preLoadAd instanceof TTRewardVideoAd) {
                // The impression is reported before showRewardVideoAd; if showing throws, an error
                // show report is sent and control falls through to a fresh load.
                try {
                    TTRewardVideoAd rewardVideoAd = (TTRewardVideoAd) preLoadAd;
                    // Falls back to the top activity when the caller gave none, since the reward
                    // video needs an activity to show in.
                    Activity activity = parameters.activity == null ? BaseCommonUtil.getTopActivity() : parameters.activity;
                    AdEventHepler.reportImpression(1, parameters.position, adData);
                    rewardVideoAd.showRewardVideoAd(activity);
                    PreLoadHelper.removePreLoad(parameters, adData);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    AdEventHepler.reportShow(1, parameters.position, adData, "error:" + e.getMessage());
                }
            }
        }

        // The slot is built from the sid of the call and rebuilt when a later call has a different
        // sid. The fresh load below runs unless a cached ad was
        // shown above.
        if (rewardVideoSlot == null || !TextUtils.equals(rewardVideoSlotSid, adData.sid)) {
            initCsjRewardVideoSlot(adData.sid);
            rewardVideoSlotSid = adData.sid;
        }
        //上报代码位点请求
        AdEventHepler.reportRequest(1, parameters.position, adData);
        CsjRewardVideoCallback rewardVideoCallBack = new CsjRewardVideoCallback(parameters, adData, aggregations) {
            @Override
            public void handleLoadError(int code, String message) {
                if (fillErrorListener != null) {
                    fillErrorListener.onFillError(parameters);
                }
            }

            @Override
            public void handleAdLoaded() {
            }
        };

        // Every load uses the shared slot, so it must match adData.sid; the check above keeps it
        // in line.
        getTtAdNative().loadRewardVideoAd(rewardVideoSlot, rewardVideoCallBack);
    }

    /**
     * 检测视频频率
     *
     * @param limitSeconds
     * @return
     */
    public static boolean checkVideoFrequency(int limitSeconds) {
        // elapsedRealtime counts milliseconds since boot, and the last video time under
        // "ad_video_last_time" is read on the same clock, defaulting to 0.
        long now = SystemClock.elapsedRealtime();
        //间隔时间，单位:秒
        int frequencyTime = (int) ((now - MMKVUtil.getDefaultValue("ad_video_last_time", 0)) / 1000);
        long waitSeconds = limitSeconds - frequencyTime;

        // A negative gap means the stored time is later than now, for example one saved before a
        // reboot; it is rewritten to now, but this call still returns false because frequencyTime
        // is negative.
        if (frequencyTime < 0) {
            //频控时间有问题
            MMKVUtil.putDefaultValue("ad_video_last_time", now);
        }
        // Waits above 43200 seconds are cut to 5 and the stored time reset, so a bad stored value
        // or a huge limit cannot block videos for more than 12 hours.
        if (waitSeconds > 12 * 60 * 60) {
            //等待时间超过12小时则重置
            waitSeconds = 5;
            MMKVUtil.putDefaultValue("ad_video_last_time", now);
        }
        // Blocks only when both values are positive; a gap under one second gives frequencyTime 0
        // and is let through, and the loading dialog is reset before the toast.
        if (waitSeconds > 0 && frequencyTime > 0) {
            AdvLoadDialogManager.getInstance().reset();
            CommonToast.showToast("视频观看太频繁了，请" + waitSeconds + "秒后重试");
        }

        return waitSeconds > 0 && frequencyTime > 0;
    }

    //穿山甲插屏
    public static void loadCsjInteractionExpressAd(String codeId, TTAdNative.NativeExpressAdListener listener) {
        // A local variable that shadows the static field, so the interaction ad never changes the
        // reward slot size.
        float slotWidth = 350F;
        if (TextUtils.isEmpty(codeId)) {
            codeId = "YOUR_CSJ_INTERACTION_CODE_ID";//备用id
        }
        // Devices that report "HWCLT" get a narrower width of 260.
        if (Build.DEVICE.equals("HWCLT")) {
            slotWidth = 260F;
        }

        // Height 0 leaves the express height open; only the width is fixed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(slotWidth, 0f)
                .setImageAcceptedSize(120, 80)
                .build();
        getTtAdNative().loadInteractionExpressAd(adSlot, listener);
    }

    /**
     * 处理聚合接口
     *
     * @param netAdInfo
     */
    public static void loadNetAdvInfo(NetAdInfo netAdInfo, Parameters parameters, boolean isAggregation) {
        // If the network check itself throws, the exception is logged and loading goes on as if
        // online.
        try {
            if (!BaseCommonUtil.isNetworkAvailable(parameters.activity)) {
                LuBanLog.logMessage("-------loadAdvInfo-------loadAdvInfo-5--");
                if (parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAggregationError(null, null);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LuBanLog.logMessage("#getNetAdvInfo--#7#-" + parameters.position);

        // Preloaded type data for the position takes priority; the netAdInfo argument is then not
        // stored or used.
        if (PreLoadHelper.hasAdType(parameters.position)) {
            loadCacheAdInfo(parameters, isAggregation);
            return;
        }
        // Stored before the list is checked, so even an empty or null aggregation list is cached
        // for the position.
        PreLoadHelper.putNetAdInfo(parameters.position, netAdInfo);
        if (parameters.mOnAggregationListener != null) {
            parameters.mOnAggregationListener.onNetAdInfo(netAdInfo);
        }
        LuBanLog.logMessage("#loadNetAdvInfo--#1#-" + parameters.position);
        List<Aggregation> aggregations = netAdInfo.aggregation;
        if (aggregations == null || aggregations.size() == 0) {

            if (parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(null, null);
            }

            return;
        }
        LuBanLog.logMessage("#getNetAdvInfo--#4#-" + parameters.position);
        if (parameters.mOnAggregationListener != null) {
            parameters.mOnAggregationListener.onAggregationList(aggregations);
        }
        LuBanLog.logMessage("#getNetAdvInfo--#5#-" + parameters.position);
        // Only the first entry's type decides where the request goes; the whole list is still
        // passed on to that handler.
        Aggregation aggregation = aggregations.get(0);

        //开屏广告
        int adType = aggregation.type;
        // Preload requests for a splash position listed in forceAdTypeArrays are refused with a
        // null error.
        if (adType == TYPE_SPLASH && parameters.forceAdTypeArrays != null
                && parameters.forceAdTypeArrays.contains(TYPE_SPLASH)
                && parameters.isPred) {
            if (parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(null, null);
            }
            return;
        }
        // The decision is saved in AdCache.enabledMap per position; splash stays allowed even when
        // canShow is false.
        boolean isCanShow = AdCache.canShow(parameters, netAdInfo);

        AdCache.enabledMap.put(parameters.position, isCanShow);

        if (!isCanShow && adType != TYPE_SPLASH) {
            LuBanLog.logMessage("---不允许展示了--type-" + adType);

            if (parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAdStatus(adType);
            }

            if (parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(adType, 1);
            }

            return;
        }

        LuBanLog.logMessage("#getNetAdvInfo--#6#-" + parameters.position);

        // Cached before the force check below, so the aggregation is kept even when this call ends
        // in an error.
        AdEventHepler.aggregationCache.put(parameters.position, aggregation);
        // Only for aggregation calls that are not preloads: a type listed in forceAdTypeArrays is
        // reported as error (type, 1) instead of loading here.
        if (isAggregation && !parameters.isPred
                && parameters.forceAdTypeArrays != null && parameters.forceAdTypeArrays.contains(adType)) {
            if (parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(adType, 1);
            }
            return;
        }

        LuBanLog.logMessage("#loadNetAdvInfo---" + parameters.position + "---type--" + adType);
        dispatchAdType(adType, parameters, aggregations);
    }

    /**
     * Sends the aggregation list to the loader for the ad type; the splash case needs
     * parameters.parentView to be a ViewGroup, since it is cast without a check.
     */
    public static void dispatchAdType(final int adType, final Parameters parameters, final List<Aggregation> aggregations) {
        switch (adType) {
            case TYPE_REWARD_VIDEO://激励视频
                RewardVideo.startRewardAggregation(parameters, aggregations);
                break;
            case TYPE_FEED://信息流
                FeedHelper.loadAggregation(parameters, aggregations);
                break;
            case TYPE_SPLASH://开屏

                final int finalAdType = adType;
                // Both splash success and splash failure end in onAggregationError(type, 1), so
                // the listener gets the same signal either way.
                SplashHelper.loadSplashAggregation(parameters, aggregations, (ViewGroup) parameters.parentView, new OnSplashAdListener() {
                    @Override
                    public void onSplashLoaded(AdData adData) {
                        if (parameters.mOnAggregationListener != null) {
                            parameters.mOnAggregationListener.onAggregationError(finalAdType, 1);
                        }
                    }

                    @Override
                    public void onSplashError(int successCount, int errCode, String ermsg) {

                        if (parameters.mOnAggregationListener != null) {
                            parameters.mOnAggregationListener.onAggregationError(finalAdType, 1);
                        }
                    }
                });

                break;
            case TYPE_INSERT_SCREEN://插屏
                InsertScreenHelper.loadAggregation(parameters, aggregations);
                break;
            case TYPE_BUOY://浮标
                BuoyHepler.selectAggregation(parameters, aggregations);
                break;
            case TYPE_FULL_SCREEN_VIDEO:
                FullScreenVideo.startAggregationLoad(parameters, aggregations);
                break;
            case TYPE_BEE://蜜蜂
                BeeHelper.showBeeDialog(parameters);
                break;
            default:
                // Unknown types, including every numbered AD_TYPE constant, report success
                // together with the list size.
                if (parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onNetAdInfoResult(true, aggregations.size(), null);
                }
                break;
        }
    }

    /**
     * 加载广告源缓存信息
     */
    public static void loadCacheAdInfo(Parameters parameters, boolean isAggregation) {
        // Type and aggregations both come from PreLoadHelper for this position, not from the
        // network.
        int adType = PreLoadHelper.getAdType(parameters.position);
        LuBanLog.logMessage(parameters.position + "执行-------loadCacheAdInfo------预加载----adType----" + adType);
        List<Aggregation> aggregations = PreLoadHelper.getAggregations(parameters.position);
        if (parameters != null && parameters.mOnAggregationListener != null) {
            parameters.mOnAggregationListener.onAggregationList(aggregations);
        }
        // The force check for non-preload aggregation calls comes before the splash preload check;
        // each reports error (type, 1) and stops.
        if (isAggregation && !parameters.isPred && parameters.forceAdTypeArrays != null && parameters.forceAdTypeArrays.contains(adType)) {
            if (parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(adType, 1);
            }
            return;
        }

        if (adType == TYPE_SPLASH && parameters.forceAdTypeArrays != null
                && parameters.forceAdTypeArrays.contains(TYPE_SPLASH)
                && parameters.isPred) {
            if (parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(adType, 1);
            }
            return;
        }

        dispatchAdType(adType, parameters, aggregations);
    }

    /**
     * 广告配置信息加载
     */
    public static void loadAdvInfo(final Parameters parameters) {
        // Checks run in order: a null parameters object is ignored, then the shown state, allow
        // rules, preload cache, network, and finally the preset config.
        LuBanLog.logMessage("-------loadAdvInfo-------loadAdvInfo---1-----");
        if (parameters == null) {
            return;
        }
        // A position already marked as shown gets a null error and nothing loads.
        if (AdCache.isShown(parameters.position)) {
            LuBanLog.logMessage("-------loadAdvInfo-------loadAdvInfo---2----");
            if (parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(null, null);
            }
            return;
        }

        LuBanLog.logMessage("-------loadAdvInfo-------def-1--");
        // A cached NetAdInfo is checked again; with an empty list the type stays 0, so it is
        // blocked like any other non-splash type when not allowed.
        if (AdCache.adInfoMap.containsKey(parameters.position)) {
            LuBanLog.logMessage("-------loadAdvInfo-------def-2--");

            NetAdInfo netAdInfo = AdCache.adInfoMap.get(parameters.position);
            boolean isCanShow = AdCache.canShow(parameters, netAdInfo);
            AdCache.enabledMap.put(parameters.position, isCanShow);
            LuBanLog.logMessage("-------loadAdvInfo-------def-isCanShow--" + isCanShow);
            List<Aggregation> list = netAdInfo.aggregation;
            int type = 0;
            if (list != null && !list.isEmpty()) {
                type = list.get(0).type;
            }
            if (!isCanShow && type != TYPE_SPLASH) {
                LuBanLog.logMessage("-loadAdvInfo--不允许展示了--type-" + type);
                if (parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAdStatus(type);
                }
                if (parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAggregationError(type, 1);
                }

                return;
            }
        }
        LuBanLog.logMessage("-------loadAdvInfo-------loadAdvInfo---3----");

        //检测广告是否有预加载
        if (PreLoadHelper.hasAdType(parameters.position)) {
            loadCacheAdInfo(parameters, false);
            return;
        }
        LuBanLog.logMessage("-------loadAdvInfo-------loadAdvInfo--4---");

        //自定义请求广告时验证下网络
        try {
            // Network is checked only after the cache steps, so preloaded positions still load
            // offline.
            if (!BaseCommonUtil.isNetworkAvailable(parameters.activity)) {
                LuBanLog.logMessage("-------loadAdvInfo-------loadAdvInfo-5--");

                if (parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAggregationError(null, null);
                }

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request status report is sent only for real requests, not for preloads.
        if (!parameters.isPred) {
            AdEventHepler.reportRequestStatus(parameters.position);
        }
        LuBanLog.logMessage("-------loadAdvInfo-------loadAdvInfo-6--");

        //是否有预设广告:
        if (AdConfig.aggregationById.containsKey(parameters.position)) {
            LuBanLog.logMessage("-------loadAdvInfo-------loadAdvInfo-8--");
            //有，则缓存到aggregationCache中，则进行默认缓存
            Aggregation aggregation = AdConfig.aggregationById.get(parameters.position);

            if (aggregation == null) {
                if (parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAggregationError(null, null);
                }
                return;
            }

            List<Aggregation> aggregations = new ArrayList<>();
            aggregations.add(aggregation);

            if (parameters != null && parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationList(aggregations);
            }

            // The object comes straight from the shared config map, so this assignment changes the
            // stored entry itself.
            aggregation.reporting_status = 1;

            AdEventHepler.aggregationCache.put(parameters.position, aggregation);

            // Earlier preload state for the position is cleared, and a new NetAdInfo holding only
            // this aggregation takes its place.
            PreLoadHelper.removeNetAdInfo(parameters.position);
            PreLoadHelper.removeAdType(parameters.position);
            NetAdInfo netAdInfo = new NetAdInfo();
            netAdInfo.position = parameters.position;
            netAdInfo.aggregation = aggregations;
            LuBanLog.logMessage("-------loadAdvInfo-----执行默认--" + parameters.position);
            PreLoadHelper.putNetAdInfo(parameters.position, netAdInfo);
            // A non-preload request whose type is forced gets error (type, 1) here, before any
            // type-specific loader runs.
            if (parameters.forceAdTypeArrays != null && parameters.forceAdTypeArrays.contains(aggregation.type)
                    && !parameters.isPred)
            {
                if (parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAggregationError(aggregation.type, 1);
                }

                LuBanLog.logMessage("-------loadAdvInfo-------loadAdvInfo-9--");
                return;
            }

            //开屏广告
            if ((aggregation.type == TYPE_SPLASH && parameters.forceAdTypeArrays != null
                    && parameters.forceAdTypeArrays.contains(TYPE_SPLASH)
                    && parameters.isPred)) {
                if (parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAggregationError(aggregation.type, 1);
                }

                LuBanLog.logMessage("-------loadAdvInfo-------loadAdvInfo-9--");
                return;
            }

            // Set true when the chosen loader reports that it accepted the request; false ends in
            // the generic null error below.
            boolean isDef = false;
            LuBanLog.logMessage(parameters.position + "-------loadAdvInfo-------loadAdvInfo---aggregation.type-----" + aggregation.type);
            switch (aggregation.type) {

                case TYPE_REWARD_VIDEO://激励视频
                    isDef = RewardVideo.loadFromConfig(parameters);
                    break;
                case TYPE_FEED://信息流
                    isDef = FeedHelper.tryLoadAggregation(parameters);
                    break;

                case TYPE_SPLASH://开屏
                    // && binds tighter than ||, so this refuses when parentView is null, or when
                    // splash appears in a non-null forceAdTypeArrays, preload or not.
                    if (parameters.parentView == null || parameters.forceAdTypeArrays != null && parameters.forceAdTypeArrays.contains(aggregation.type)) {
                        if (parameters.mOnAggregationListener != null) {
                            parameters.mOnAggregationListener.onAggregationError(TYPE_SPLASH, 1);
                        }
                        return;
                    }

                    isDef = SplashHelper.loadDefaultSplash(parameters);
                    break;
                case TYPE_INSERT_SCREEN://插屏
                    if (parameters.forceAdTypeArrays != null && parameters.forceAdTypeArrays.contains(aggregation.type)
                            && !parameters.isPred) {
                        if (parameters.mOnAggregationListener != null) {
                            // Unlike the other refusals, this one passes null as the second
                            // argument.
                            parameters.mOnAggregationListener.onAggregationError(TYPE_INSERT_SCREEN, null);
                        }
                        return;
                    }

                    isDef = InsertScreenHelper.tryLoadInsertScreen(parameters);
                    break;
                case TYPE_BUOY://浮标
                    isDef = BuoyHepler.tryLoadCachedBuoy(parameters);
                    break;
                case TYPE_FULL_SCREEN_VIDEO:
                    isDef = FullScreenVideo.loadFromConfig(parameters);
                    break;
                case TYPE_BEE://蜜蜂
                    isDef = BeeHelper.showBeeDialog(parameters);
                    break;
                // Types without a case leave isDef false, which leads to the null error after the
                // switch.
                default:
                    break;
            }

            LuBanLog.logMessage("-------loadAdvInfo-------isDef--------" + isDef);


            if (!isDef && parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(null, null);
            }

            return;
        } else {
            //没有，则没有广告
            LuBanLog.logMessage("-------loadAdvInfo-------loadAdvInfo-7--");
            if (parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(null, null);
            }

            return;
        }
    }
}
