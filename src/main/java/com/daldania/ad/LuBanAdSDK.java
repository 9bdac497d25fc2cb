/*
 * Holds the ad module's global settings in static fields and starts the vendor SDKs from a map of
 * AdvConfigInfo keyed by integer. init needs keys 1 to 4, checked in that order, and key 6 is
 * optional. putSidData spreads an Aggregation's AdData entries into AdConfig's static position-id
 * fields by ad type and pid, then records the Aggregation under its position. The other methods
 * forward feed and insert-screen actions to FeedHelper and InsertScreenHelper, and listener
 * registration to AdEventHepler.
 */
package com.daldania.ad;

import android.app.Application;
import android.util.Log;
import android.view.View;

import com.baidu.mobads.AdView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.bravavik.android.view.base.FoxSDK;
import com.qq.e.comm.managers.GDTADManager;
import com.daldania.ad.config.AdConfig;
import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.helper.FeedHelper;
import com.daldania.ad.helper.InsertScreenHelper;
import com.daldania.ad.holder.TTAdManagerHolder;
import com.daldania.ad.listener.OnAdErrorListener;
import com.daldania.ad.listener.OnEventAdRequestListener;
import com.daldania.ad.listener.OnEventChangeListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.AdvConfigInfo;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.utils.LuBanLog;

import java.util.List;
import java.util.Map;

public class LuBanAdSDK {
    public static String appKey;
    public static String channel;
    public static boolean debugMode;
    /**
     * Stays 0 until updateScreenY has run on a laid-out view.
     */
    public static int screenY = 0;

    public static String appVersion;

    public static int getScreenY() {
        return screenY;
    }

    public static void updateScreenY(View view) {
        int y[] = new int[2];
        // getLocationOnScreen fills [x, y]; only index 1 is kept, so a view whose top sits 240px
        // down the screen sets screenY to 240.
        view.getLocationOnScreen(y);
        LuBanAdSDK.screenY = y[1]; // 机器获取的屏幕绝对位置 顶点和原点在左上角
    }

    /**
     * Only stores the three values; unlike init it starts no SDK, and it is the only method here
     * that sets channel.
     */
    public static void setConfig(Application app, String appKey, String channel, boolean isTest) {
        LuBanAdSDK.appKey = appKey;
        LuBanAdSDK.channel = channel;
        LuBanAdSDK.debugMode = isTest;
    }


    /**
     * 刷新广告
     */
    public static void refreshFeed() {
        FeedHelper.pauseFlowView();
    }

    /**
     * Resumes the feed views first, then releases the insert-screen helper.
     */
    public static void initFeedAndInsert() {
        FeedHelper.resumeFlowView();
        InsertScreenHelper.release();
    }

    /**
     * The map must be non-null. Each required key is checked in turn, so a missing key 2 throws
     * after the TTAdManagerHolder setup for key 1 has already run.
     */
    public static void init(Application app,
                            Map<Integer, AdvConfigInfo> advSdkConfigMap,
                            String appKey, boolean isTest) {
        if (isTest) {
            debugMode = true;
        } else {
            debugMode = false;
        }
        LuBanAdSDK.appKey = appKey;
        Log.e("启动耗时", "--------LuBanAdvSDK---init--1-");
        // 穿山甲
        if (advSdkConfigMap.containsKey(1)) {
            // A key mapped to null passes containsKey and then fails on configInfo.appid.
            AdvConfigInfo configInfo = advSdkConfigMap.get(1);
            TTAdManagerHolder.init(app, configInfo.appid, configInfo.isDebug, configInfo.isDownloadPop);
        } else {
            // A missing key 1 stops init before any other SDK is started.
            throw new NullPointerException("error: csj sdk  not init");
        }
        Log.e("启动耗时", "--------LuBanAdvSDK---init--2-");


        // 优量汇
        if (advSdkConfigMap.containsKey(2)) {
            AdvConfigInfo configInfo = advSdkConfigMap.get(2);
            GDTADManager.getInstance().initWith(app, configInfo.appid);
        } else {
            throw new NullPointerException("error: gdt sdk  not init");
        }
        Log.e("启动耗时", "--------LuBanAdvSDK---init--3-");

        // 快手
        if (advSdkConfigMap.containsKey(3)) {
            AdvConfigInfo configInfo = advSdkConfigMap.get(3);
            LuBanLog.logMessage("#快手初始化#appid" + configInfo.appid);
            // The app name and notification flag are fixed; only appid and the debug flag come
            // from the config entry.
            KsAdSDK.init(app, new SdkConfig.Builder().appId(configInfo.appid).appName("test-android-sdk").showNotification(true).debug(configInfo.isDebug).build());
        }else {
            throw new NullPointerException("error: ks sdk  not init");
        }

        Log.e("启动耗时", "--------LuBanAdvSDK---init--4-");
        // 推啊
        if (advSdkConfigMap.containsKey(4)) {
            // For key 4 only the key's presence is checked; its AdvConfigInfo value is never read.
            FoxSDK.init(app);
        } else {
            throw new NullPointerException("error: tuia sdk  not init");
        }
        // 百度，可选
        if (advSdkConfigMap.containsKey(6)) {
            // Key 6 is optional, and without it this step is skipped with no error.
            AdvConfigInfo configInfo = advSdkConfigMap.get(6);
            AdView.setAppSid(app, configInfo.appid);
        }
        Log.e("启动耗时", "--------LuBanAdvSDK---init-5-");
    }


    public static void putAggregations(int position, List<Aggregation> aggregations) {
        // Replaces any list already stored for the same position.
        AdConfig.aggregationListById.put(position, aggregations);
    }

    public static void putSidData(int position, Aggregation aggrega) {
        List<AdData> datas = aggrega.data;
        int advtype = aggrega.type;
        // Every entry goes through the same switch because the type belongs to the whole
        // aggregation. For example, type 3 with pids 1 and 3 sets KS_POSITION_ID and
        // GDT_POSITION_ID. Types other than 2, 3, 4, 6 and 7 store nothing, and a null data list
        // fails at size().
        for (int i = 0; i < datas.size(); i++) {
            AdData data = datas.get(i);
            switch (advtype) {
                case 2://渲染
                    saveRenderSid(data);
                    break;
                case 3://插屏
                    saveInterstitialSid(data);
                    break;
                case 4://激励视频
                    saveRewardSid(data);
                    break;
                case 6://穿山甲
                    // Every entry overwrites the same field, so with several entries the last sid
                    // wins.
                    AdConfig.CSJ_POSITION_ID = data.sid;
                    break;
                case 7://开屏广告
                    saveSplashSid(data);
                    break;
            }
        }
        LuBanLog.logMessage("----putSid-----");
        // The aggregation is recorded even when no sid was stored, and a later call for the same
        // position replaces it.
        AdConfig.aggregationById.put(position, aggrega);
        LuBanLog.logMessage("----putSid-----" + AdConfig.aggregationById.size());
    }

    /**
     * pids 1 to 3 each pick one field; other pids are ignored, and a repeated pid overwrites the
     * earlier sid.
     */
    public static void saveSplashSid(AdData data) {
        switch (data.pid) {
            case 1:
                AdConfig.TT_SPLASH_POSITION_ID = data.sid;
                break;
            case 2:
                AdConfig.SPLASH_SECOND_POSITION_ID = data.sid;
                break;
            case 3:
                AdConfig.GDT_SPLASH_POSITION_ID = data.sid;
                break;
        }
    }

    /**
     * pid 2 stores into TT_FEED_POSITION_ID; other pids outside 1 to 3 are ignored.
     */
    public static void saveRewardSid(AdData data) {
        switch (data.pid) {
            case 1:
                AdConfig.TT_REWARD_POSITION_ID = data.sid;
                break;
            case 2:
                AdConfig.TT_FEED_POSITION_ID = data.sid;
                break;
            case 3:
                AdConfig.REWARD_THIRD_POSITION_ID = data.sid;
                break;
        }
    }


    //插屏广告
    public static void saveInterstitialSid(AdData data) {
        switch (data.pid) {
            case 1:
                AdConfig.KS_POSITION_ID = data.sid;
                break;
            case 2:
                AdConfig.TT_POSITION_ID = data.sid;
                break;
            case 3:
                AdConfig.GDT_POSITION_ID = data.sid;
                break;
        }
    }


    // render_type 为 1 与其他取值分别保存
    public static void saveRenderSid(AdData data) {
        // pid and render_type together pick one of six fields; for example, pid 2 with render_type
        // 0 sets KS_REWARD_POSITION_ID.
        switch (data.pid) {
            case 1:
                if (data.render_type == 1) {
                    AdConfig.BD_POSITION_ID = data.sid;
                } else {
                    AdConfig.HW_POSITION_ID = data.sid;
                }
                break;
            case 2:
                if (data.render_type == 1) {
                    AdConfig.SIGMOB_POSITION_ID = data.sid;
                } else {
                    AdConfig.KS_REWARD_POSITION_ID = data.sid;
                }
                break;
            case 3:
                if (data.render_type == 1) {
                    AdConfig.MOB_POSITION_ID = data.sid;
                } else {
                    AdConfig.YLH_POSITION_ID = data.sid;
                }
                break;
        }
    }

    //全局回调
    public static void registerErrorObsver(OnAdErrorListener errorListener) {
        // Each register method only hands its listener to AdEventHepler, which decides how it is
        // kept.
        AdEventHepler.registerErrorObsver(errorListener);
    }

    public static void registerEventAdRequestObsver(OnEventAdRequestListener errorListener) {
        AdEventHepler.registerEventAdRequestListener(errorListener);
    }

    public static void registerEventObsver(OnEventChangeListener errorListener) {
        AdEventHepler.registerEventObsver(errorListener);
    }
}
