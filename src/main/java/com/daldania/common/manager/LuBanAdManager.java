/*
 * Connects the LuBan ad SDK to the app's logging and analytics. init registers five ad app
 * configurations with the SDK and attaches three listener objects, and most SDK callbacks then
 * become a log line plus an upload to one of the tracking helpers. The singleton comes from
 * getInstance. init must run before any callback arrives, because the error listener reads the
 * application and debug fields that init sets. Render and click reports are deduplicated per ad
 * through two maps keyed by position plus sid, and the show callback clears those keys so the next
 * showing of the same ad is counted again.
 */
package com.daldania.common.manager;

import android.app.Application;
import android.text.TextUtils;

import com.daldania.ad.LuBanAdSDK;
import com.daldania.ad.listener.OnAdErrorListener;
import com.daldania.ad.listener.OnEventAdRequestListener;
import com.daldania.ad.listener.OnEventChangeListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.AdvConfigInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.common.CommonAdLog;
import com.daldania.common.config.CommonAdConfig;
import com.daldania.common.tracking.LDTracking;
import com.daldania.common.tracking.UnionTracking;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class LuBanAdManager {
    /**
     * App ids for each ad type; they are read only by init when it builds the per-type
     * configurations.
     */
    public static final String AD_ID_TYPE_1 = "<ad-app-id-1>";
    public static final String AD_ID_TYPE_2 = "<ad-app-id-2>";
    public static final String AD_ID_TYPE_3 = "<ad-app-id-3>";
    public static final String AD_ID_TYPE_4 = "<ad-app-id-3>";
    public static final String AD_ID_TYPE_6 = "<ad-app-id-4>";

    /**
     * Set by init. When true, the error listener still logs locally but skips its Umeng uploads.
     */
    public boolean debug;
    public Application application;
    /**
     * Keys are adPosition joined with adData.sid as a string, so position 3 with sid "abc" gives
     * "3abc". A present key means onEventClose has already reported event 5 for the current
     * showing.
     */
    public Map<String, Boolean> clickedAds = new HashMap<>();
    /**
     * Same key format as clickedAds. A present key means onEventClick has already reported event 4
     * for the current showing.
     */
    public Map<String, Boolean> renderedAds = new HashMap<>();

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private LuBanAdManager() {
    }

    public static LuBanAdManager getInstance() {
        // Holder is initialised on the first call, so the instance is built lazily, and JVM
        // class-initialisation rules ensure it is built only once.
        return Holder.instance;
    }


    public void init(Application application, boolean debug) {
        this.application = application;
        this.debug = debug;
        // Keyed by the same type number passed into each AdvConfigInfo. Types 1, 2, 3, 4 and 6 are
        // registered; there is no entry for 5.
        Map<Integer, AdvConfigInfo> adConfigInfoMap = new HashMap<>();
        AdvConfigInfo adConfigInfo_type_1 = new AdvConfigInfo(1, AD_ID_TYPE_1, debug);
        AdvConfigInfo adConfigInfo_type_2 = new AdvConfigInfo(2, AD_ID_TYPE_2, debug);
        AdvConfigInfo adConfigInfo_type_3 = new AdvConfigInfo(3, AD_ID_TYPE_3, debug);
        AdvConfigInfo adConfigInfo_type_4 = new AdvConfigInfo(4, AD_ID_TYPE_4, debug);
        AdvConfigInfo adConfigInfo_type_6 = new AdvConfigInfo(6, AD_ID_TYPE_6, debug);
        adConfigInfoMap.put(1, adConfigInfo_type_1);
        adConfigInfoMap.put(2, adConfigInfo_type_2);
        adConfigInfoMap.put(3, adConfigInfo_type_3);
        adConfigInfoMap.put(4, adConfigInfo_type_4);
        adConfigInfoMap.put(6, adConfigInfo_type_6);
        LuBanAdSDK.init(application, adConfigInfoMap, "3", debug);
        // Listeners are registered after LuBanAdSDK.init. They are instance fields created with
        // the object, so they are already non-null here.
        LuBanAdSDK.registerErrorObsver(errorListener);
        LuBanAdSDK.registerEventAdRequestObsver(requestListener);
        LuBanAdSDK.registerEventObsver(changeListener);

    }


    public static class Holder {
        public static LuBanAdManager instance = new LuBanAdManager();
    }


    /**
     * description：广告错误
     */
    public OnAdErrorListener errorListener = new OnAdErrorListener() {
        @Override
        public void onAdError(int adDataType, Integer adStyle, int errorCode, Parameters parameters, AdData adData, String errorMessage) {
            if (parameters == null) {
                return;
            }
            // A TreeMap keeps keys in alphabetical order, so the snapshot stored under errorMsg
            // and the logged text list fields in a stable order.
            Map<String, Object> logInfo = new TreeMap<>();
            // adDataType 1 selects the first label; every other value selects the second.
            logInfo.put("service_type", adDataType == 1 ? "广告服务" : "自营服务");
            if (adData != null) {
                logInfo.put("sid", adData.sid);
                logInfo.put("adPid", CommonAdConfig.getAdTypeName(adData.pid));
            }
            if (adStyle != null) {
                logInfo.put("adType", CommonAdConfig.getAdStyleName(adStyle));
            }
            logInfo.put("position", parameters.position);
            logInfo.put("debug", debug);
            logInfo.put("error", errorMessage);
            // Stores the map's own text as it stands at this point. errorMsg is therefore a string
            // copy of the earlier entries, not of itself.
            logInfo.put("errorMsg", logInfo.toString());
            CommonLog.logError("网络错误", "广告#map#" + logInfo.toString());
            if (!debug) {//非开发环境埋点
                // Only error code -3 whose message contains the timeout text also raises a
                // per-position event; for position 2 its name is "NetTimeout2".
                if (errorCode == -3 && errorMessage.contains("网络连接超时")) {
                    CommonTracking.trackUmengEvent("NetTimeout" + parameters.position);
                }
                // The event name embeds the position, so position 5 uploads as "P5AdRequestFial".
                CommonTracking.trackUmengEventWithParams(application, "P" + parameters.position + "AdRequestFial", logInfo);
            }
        }
    };

    /**
     * description：广告请求
     */
    public OnEventAdRequestListener requestListener = new OnEventAdRequestListener() {
        @Override
        public void onRequestStartWithCount(int position, int adId) {
            CommonAdLog.logAdEvent("-超出频次的请求，在时间间隔内-ad_time_interval-#position#-" + position + "--#ad_id#-" + adId);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ad_position", position);
                jsonObject.put("ad_id", adId);
                LDTracking.trackCustomEventWithData(position, 11, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRequestSuccess(int position) {
            CommonAdLog.logAdEvent("-广告位已关闭-adNoe-position--" + position);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ad_position", position);
                LDTracking.trackCustomEventWithData(position, 10, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRequestFailWithCount(int position, int adId) {
            CommonAdLog.logAdEvent("-adNewInstalProtect--" + position + "-ad_id--" + adId);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ad_position", position);
                jsonObject.put("ad_id", adId);
                LDTracking.trackCustomEventWithData(position, 13, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRequestTimeout(int position) {
            CommonAdLog.logAdEvent("-pageShow--" + position);
            Application context = BaseCommonUtil.getApplication();
            if (!BaseCommonUtil.isNetworkAvailable(context)) {
                Map<String, Object> infoMap = new HashMap<>();
                infoMap.put("ad_position", position);
                CommonTracking.trackUmengEventWithParams(context, "AdFailChance", infoMap);
            }
            CommonLog.logError("广告请求打点", "--界面展示-----position--" + position);
            UnionTracking.trackAdPosition(position);
        }

        @Override
        public void onRequestCancel(int position) {
            CommonAdLog.logAdEvent("-cleanPollingPond--" + position);
            Map<String, Object> infoMap = new HashMap<>();
            infoMap.put("ad_position", position);
            CommonTracking.trackUmengEventWithParams(BaseCommonUtil.getApplication(), "PollingPondRemove", infoMap);
        }

        @Override
        public void onRequestSuccessWithCount(int position, int adId) {
            CommonAdLog.logAdEvent("-adCount--" + position + "-ad_id--" + adId);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ad_position", position);
                jsonObject.put("ad_id", adId);
                LDTracking.trackCustomEventWithData(position, 12, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRequestStart(int position) {
            CommonAdLog.logAdEvent("-adDefNetTimeOut--" + position);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ad_position", position);
                LDTracking.trackCustomEventWithData(position, 14, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRequestFail(int position) {
            CommonAdLog.logAdEvent("-addPollingPond--" + position);
            Map<String, Object> infoMap = new HashMap<>();
            infoMap.put("ad_position", position);
            CommonTracking.trackUmengEventWithParams(BaseCommonUtil.getApplication(), "PollingPondAdd", infoMap);

        }
    };

    /**
     * description：广告回调
     */
    public OnEventChangeListener changeListener = new OnEventChangeListener() {
        @Override
        public void onEventChangeWithMessage(int adType, int adPosition, AdData adData, String errorMessage) {//广告渲染失败message
            CommonAdLog.logAdEvent("-广告渲染失败-adType-" + adType + "-adPosition--" + adPosition + "---adData-" + String.valueOf(adData) + "===" + errorMessage);
            Map<String, Object> infoMap = new HashMap<>();
            if (adData != null) {
                infoMap.put("sid", adData.sid);
                infoMap.put("adPid", adData.pid);
            }
            infoMap.put("adType", adType);
            if (!TextUtils.isEmpty(errorMessage)) {
                infoMap.put("errorMsg", errorMessage);
            }
            CommonTracking.trackUmengEventWithParams(BaseCommonUtil.getApplication(), "ShowError" + adPosition + "AdRequestFial", infoMap);
        }

        @Override
        public boolean onEventIntercept(int adType, int adPosition, AdData adData) {
            return false;
        }

        @Override
        public void onEventShow(int adType, int adPosition, AdData adData) {
            CommonAdLog.logAdEvent("-广告的请求-adType-" + adType + "-adPosition--" + adPosition + "---adData-" + adData.toString());
            // Concatenation happens because the result is assigned to a String, so the key is the
            // position digits followed by sid.
            String keyValue = adPosition + adData.sid;
            // a new request resets the one-time render and click tracking for this ad
            clickedAds.remove(keyValue);
            renderedAds.remove(keyValue);
            UnionTracking.trackAdEvent6(adType, adPosition, adData);
        }

        @Override
        public void onEventClick(int adType, int adPosition, AdData adData) {
            CommonAdLog.logAdEvent("-渲染成功-adType-" + adType + "-adPosition--" + adPosition + "---adData-" + adData.toString());
            String keyValue = adPosition + adData.sid;
            // Once a key is recorded, repeat calls return before tracking, so event 4 is sent at
            // most once per key until onEventShow removes it.
            if (renderedAds.containsKey(keyValue)) {
                return;
            }
            renderedAds.put(keyValue, true);
            UnionTracking.trackAdEvent4(adType, adPosition, adData);
        }

        @Override
        public void onEventClose(int adType, int adPosition, AdData adData) {
            CommonAdLog.logAdEvent("-广告的点击-adType-" + adType + "-adPosition--" + adPosition + "---adData-" + adData.toString());
            String keyValue = adPosition + adData.sid;
            // Same one-shot rule for event 5, using clickedAds instead of renderedAds.
            if (clickedAds.containsKey(keyValue)) {
                return;
            }
            clickedAds.put(keyValue, true);
            UnionTracking.trackAdEvent5(adType, adPosition, adData);
        }

        @Override
        public void onEventReward(int adType, int adPosition, AdData adData) {
            CommonAdLog.logAdEvent("-广告的渲染-adType-" + adType + "-adPosition--" + adPosition + "---adData-" + adData.toString());
            UnionTracking.trackAdEvent9(adType, adPosition, adData);
        }

        @Override
        public void onEventChange(int adType, int adPosition, AdData adData) {
            CommonAdLog.logAdEvent("-广告的填充-adType-" + adType + "-adPosition--" + adPosition + "---adData-" + adData.toString());
            UnionTracking.trackAdEvent7(adType, adPosition, adData);
        }
    };
}
