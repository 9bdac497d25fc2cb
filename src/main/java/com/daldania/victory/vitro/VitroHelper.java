package com.daldania.victory.vitro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.network.ResponseHelper;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.lock.manager.BackEngine;
import com.daldania.lock.utils.SystemHelper;
import com.daldania.network.listener.OnServerResponseListener;
import com.daldania.network.model.BaseResponse;
import com.daldania.victory.config.AdConfig;
import com.daldania.victory.config.CleanConfig;
import com.daldania.victory.helper.MonitorHelper;
import com.daldania.victory.helper.VictoryAdHelper;
import com.daldania.victory.model.HkInfo;
import com.daldania.victory.model.SceneGuidance;
import com.daldania.victory.model.VitroConfig;
import com.daldania.victory.model.VitroInfo;
import com.daldania.victory.network.VictoryRequest;
import com.daldania.victory.packages.UninstallAppActivity;
import com.daldania.victory.power.ClientPowerUtil;
import com.daldania.victory.utils.NetSpeedUtils;
import com.daldania.victory.vitro.activity.VitroHomeKeyActivity;
import com.daldania.victory.vitro.cache.VitroCache;
import com.daldania.victory.vitro.hk.SceneGuidanceView;
import com.daldania.victory.wifi.WiFiLinkActivity;

import java.util.Objects;

/**
 * @Desc  体外引流
 *
 */

public class VitroHelper {
    public static final String logTag = VitroHelper.class.getSimpleName();
    public static HkInfo cachedHkInfo;
    /**
     * Time of the last successful config fetch. fetchHkInfo skips the network for 10 minutes after
     * it.
     */
    public static long lastRequestTime;
    public static SceneGuidanceView sceneGuidanceView;
    /**
     * Fallback module order used when the config gives no module ids.
     */
    public static final String bootMids = "1,2,3";
    public static String[] moduleIds;
    /**
     * Position in moduleIds. applyHkInfo resets it to 0, and each module that declines moves it on
     * by one.
     */
    public static int moduleIndex;
    public static long lastWifiStateTime = 0;
    public static NetworkInfo.State lastWifiState;
    /**
     * Compared with the current time in onWifiStateChanged to drop events inside an 8-second
     * window.
     */
    public static long lastDisconnectTime = 0;
    public static long lastConnectTime = 0;

    public static void onVitroInfo(VitroInfo vitroInfo) {
    }

    /**
     * Always returns an empty string, so the dispatch log shows no action name.
     */
    public static String describeAction(int action) {
        return "";
    }

    /**
     * Routes by vitroInfo.type (100, 200, 300, 400, 500, 600). Any other type is ignored.
     */
    public static void dispatchAction(VitroInfo vitroInfo) {
        CommonLog.logError(logTag, new Object[]{"-----体外跳转------action---" + describeAction(vitroInfo.type)});
        switch (vitroInfo.type) {
            case 100:
                // The host activity is finished whichever of the two callbacks arrives.
                VictoryAdHelper.loadAdPos25(vitroInfo.activity, false, new OnAggregationListener() {
                    @Override
                    public void onAggregationError(Integer posType, Integer code) {
                        if (vitroInfo.activity != null) {
                            vitroInfo.activity.finish();
                        }
                    }

                    @Override
                    public void onAdStatus(Integer posType) {
                        if (vitroInfo.activity != null) {
                            vitroInfo.activity.finish();
                        }
                    }
                });
                break;
            case 200:
                handleWifiBroadcast(vitroInfo);
                break;
            case 300:
                fetchHkInfo(vitroInfo.context);
                break;
            case 400:
                onVitroInfo(vitroInfo);
                break;
            case 500:
                handlePackageChange(vitroInfo);
                break;
            case 600:
                ClientPowerUtil.showPopupWindow();
                break;
        }
    }

    /**
     * 卸载相关
     * @param vitroInfo
     */
    public static void handlePackageChange(VitroInfo vitroInfo) {

        Intent intent = vitroInfo.intent;
        Context context = vitroInfo.context;
        // Only the main process handles package changes.
        if (!SystemHelper.isMainProcess()) return;

        String action = intent.getAction();
        // Throws a NullPointerException if the intent carries no data Uri. For package broadcasts
        // the Uri is "package:<name>", and the scheme-specific part is the package name.
        String packageName = Objects.requireNonNull(intent.getData()).
                getSchemeSpecificPart();
        CommonLog.logError("卸载相关："+packageName);
        // Events about this app's own package are ignored.
        if (TextUtils.equals(packageName, context.getPackageName())) {
            return;
        }
        // action must not be null here. An action other than the two below skips tracking but
        // still launches UninstallAppActivity.
        if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            CommonTracking.trackUmengEvent("UnistallTransfer");
        } else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            CommonTracking.trackUmengEvent("InstallTransfer");
        }
        Intent uninstallIntent = new Intent(context, UninstallAppActivity.class);
        uninstallIntent.putExtra("action", action);
        uninstallIntent.putExtra("packageName", packageName);
        BackEngine.getListener().startActivity(BaseCommonUtil.getApplication(), uninstallIntent);
    }

    public static void handleWifiBroadcast(VitroInfo vitroInfo) {
        CommonLog.logError("WIFI连接", new Object[]{"--------loadWifiChange-----------"});
        Intent intent = vitroInfo.intent;
        Context context = vitroInfo.context;
        // A null action throws here.
        if (intent.getAction().equals("android.net.wifi.RSSI_CHANGED")) {
            // 信号强度变化不处理
        } else if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
            // The delayed runnables read the state from this same parcelled object, so the state
            // they see after the delay is the state at receipt.
            NetworkInfo info = intent.getParcelableExtra("networkInfo");
            if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                // Disconnects wait 5 s; other states wait 2 s.
                AdConfig.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NetworkInfo.State state = info.getState();
                        handleWifiState(context, state);
                    }
                }, 5 * 1000);
            } else {
                AdConfig.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NetworkInfo.State state = info.getState();
                        handleWifiState(context, state);
                    }
                }, 2 * 1000);

            }
        } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // This branch only logs.
            int wifiState = intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_DISABLED);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                CommonLog.logError(logTag, new Object[]{"系统关闭WiFi"});
            }
            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                CommonLog.logError(logTag, new Object[]{"系统开启WiFi"});
            }
        }
    }

    public static void handleWifiState(Context context, NetworkInfo.State state) {
        onWifiStateChanged(context, state);
    }

    public static void onWifiStateChanged(Context context, NetworkInfo.State state) {
        // 应用不在前台且当前不是WiFi页面时不处理
        Activity topActivity = BaseCommonUtil.getTopActivity();
        boolean isWiFiLinkActivity = topActivity instanceof WiFiLinkActivity;
        // Continues only when the app is in the foreground or a WiFiLinkActivity is on top.
        if (BaseCommonUtil.activityLifecycleImpl.isBackground && !isWiFiLinkActivity) {
            return;
        }
        CommonLog.logError("WIFI连接", new Object[]{"--------loadWifiChange-----state------" + state});
        // Only CONNECTED and DISCONNECTED act; other states fall through.
        switch (state) {
            case CONNECTED:
                CommonLog.logError("WIFI连接", new Object[]{"--------loadWifiChange-----连接---1---"});
                CommonLog.logError("WIFI连接", new Object[]{"--------loadWifiChange-----连接---3---"});
                // 2 * 1000 * 4 = 8000 ms. A connect event within 8 s of lastConnectTime is
                // dropped.
                if (System.currentTimeMillis() - lastConnectTime <= 2 * 1000 * 4) {
                    CommonLog.logError("WIFI连接", new Object[]{"--------loadWifiChange-----连接---4---"});
                    return;
                }
                Activity currentActivity = BaseCommonUtil.getTopActivity();
                // An existing WiFiLinkActivity on top is finished before a new one is started, so
                // the new one replaces it.
                if(currentActivity instanceof WiFiLinkActivity){
                    if(!currentActivity.isFinishing()){
                        currentActivity.finish();
                    }
                }
                String name = NetSpeedUtils.getWifiSsid(context);
                CommonLog.logError("WIFI连接", new Object[]{"--------loadWifiChange-----连接---6---"});
                //触发统计
                CommonTracking.trackUmengEvent("WIFITransfer");
                Intent intent = new Intent(context, WiFiLinkActivity.class);
                intent.putExtra("wifiName", name);
                intent.putExtra("isConnect", true);
                BackEngine.getListener().startActivity(context, intent);
                break;
            case DISCONNECTED:
                if (System.currentTimeMillis() - lastDisconnectTime <= 2 * 1000 * 4) {
                    return;
                }
                Activity activity = BaseCommonUtil.getTopActivity();
                if(activity instanceof WiFiLinkActivity){
                    if(!activity.isFinishing()){
                        activity.finish();
                    }
                }
                CommonLog.logError("WIFI连接", new Object[]{"------网络断开唤起--3-"});
                //触发统计
                CommonTracking.trackUmengEvent("DISWIFITransfer");
                Intent disconnectIntent = new Intent(context, WiFiLinkActivity.class);
                // The disconnect launch carries no wifiName extra.
                disconnectIntent.putExtra("isConnect", false);
                BackEngine.getListener().startActivity(context, disconnectIntent);
                break;
        }
    }

    /**
     * 获取体外引流配置数据
     * @param context
     */
    public static void fetchHkInfo(Context context) {
        // Captured before the request, so lastRequestTime records when the request started, not
        // when the response came back.
        final long now = System.currentTimeMillis();
        // 10 * 60 * 1000 = 600000 ms. Inside this window the cached config, or a default HkInfo,
        // is applied without a request.
        if (now - lastRequestTime < 10 * 60 * 1000) {
            applyHkInfo(context, null);
            return;
        }

        VictoryRequest.getInstance().requestHkInfo(context, 6, new OnServerResponseListener<HkInfo>() {

            @Override
            public void success(int action, BaseResponse<HkInfo> response) {
                if (ResponseHelper.isSuccessWithData(response)) {
                    lastRequestTime = now;
                    cachedHkInfo = response.getData();
                    handleHkInfo(context, cachedHkInfo);
                } else {
                    // On failure applyHkInfo falls back to the cached or default config, so the
                    // module flow still runs.
                    handleHkInfo(context, null);
                    CommonLog.logError(logTag, new Object[]{"-----数据是否空---" + response.getMessage()});
                }
            }

            @Override
            public void error(int action, BaseResponse response) {
                CommonLog.logError(logTag, new Object[]{"-----数据是否空---" + response.getMessage()});
                handleHkInfo(context, null);
            }
        });

    }

    public static void handleHkInfo(Context context, HkInfo info) {
        applyHkInfo(context, info);
    }


    /**
     * A null info means: use the cache, or else a new HkInfo. A non-null info replaces the cache.
     */
    public static void applyHkInfo(final Context context, HkInfo info) {
        CommonLog.logError(logTag, new Object[]{cachedHkInfo + "-----数据是否空---" + info});
        if (info == null) {
            if (cachedHkInfo == null) {
                info = new HkInfo();
            } else {
                info = cachedHkInfo;
            }
        } else {
            cachedHkInfo = info;
        }
        // Overwritten only when already positive. A zero or negative value stays as it is.
        if (MonitorHelper.twentyMinutesSeconds > 0) {
            MonitorHelper.twentyMinutesSeconds = info.intervalShearPlateShow;
        }
        MMKVUtil.putDefaultValue("key_home_gesture", info.fsGesture == 1);
        MMKVUtil.putDefaultValue("KEY_HOME_RECENT_APPS", info.recentApps == 1);

        // When the limits fail, no module is shown and moduleIndex keeps its old value.
        boolean isCanRenderHomeKey = VitroCache.checkLimits(info.intervalVirusHome, info.homeMaxCount);
        VitroLog.logInfo("isCanRenderHomeKey:" + isCanRenderHomeKey);
        CommonLog.logError("-----home key---HkInfo数据-------------------" + info.toString());
        if (!isCanRenderHomeKey) {
            CommonLog.logError("-----home key-------冷却期---------------");
            return;
        }
        String moduleIdsStr = info.moduleIds;
        if (TextUtils.isEmpty(moduleIdsStr)) {
            moduleIdsStr = bootMids;
        }
        try {
            moduleIds = moduleIdsStr.split(",");
        } catch (Exception e) {
            e.printStackTrace();
            moduleIds = bootMids.split(",");
        }
        // Every apply restarts the walk from the first module.
        moduleIndex = 0;
        showNextModule(context, info);

    }


    public static void showHomeKeyModules(final Context context, HkInfo info){
        showNextModule(context, info);
    }
    /**
     * Walks moduleIds from moduleIndex. A module that declines advances the index and recurses.
     * The first module that shows ends the walk, and an index past the end returns at once.
     */
    public static void showNextModule(final Context context,HkInfo info) {

        int action = info.autoClean;
        // These CleanConfig globals are rewritten on every call, including each recursive step.
        CleanConfig.defaultLevel = info.homeSplash;
        int showTimes = info.autoCleanShowMax;
        CleanConfig.scanProgress = info.autoCleanAnimTimeMax;
        CleanConfig.apkCleanCount = info.autoCleanAnimTimeMin;

        VitroLog.logInfo("auto_clean:" + action);

        int intervalTime = info.autoCleanProtectDuration;
        int intervalDay = info.autoCleanShowInterval;
        VitroLog.logError("模块云控，遍历完了moudleIndex+" + moduleIndex + "-length--" + moduleIds.length);
        if (moduleIndex >= moduleIds.length) {
            VitroLog.logError("模块云控，遍历完了");
            return;
        }
        // Defaults to 1, so an unparsable id runs module 1. For example, "1,,3" splits into "1",
        // "" and "3", and the empty entry parses to nothing and becomes 1.
        int moduleId = 1;
        try {
            moduleId = Integer.parseInt(moduleIds[moduleIndex]);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                CommonTracking.trackUmengEventWithContext(BaseCommonUtil.getApplication(), "#Error:moudleIdArray#" + moduleIds + "#moudleIndex##" + moduleIndex + "#loadMoudleId#" + e.getMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        VitroLog.logError("模块云控，遍历完了---MID--" + moduleId);

        // An id other than 1, 2 or 3 matches no case and ends the walk.
        switch (moduleId) {
            case 1://首页清理
                // When action is not 1, module 1 neither shows nor advances, so the walk ends
                // here.
                if (action == 1) {

                    // The key names this module's record. startTime, priority and duration carry
                    // the day interval, the show limit and the protect duration.
                    VitroConfig statusManager = new VitroConfig("vitro_home_key_auto22");
                    statusManager.startTime = intervalDay;
                    statusManager.priority = showTimes;
                    statusManager.duration = intervalTime;

                    boolean isAllowed = VitroCache.isAllowed(statusManager);
                    if (isAllowed) {
                        VitroHomeKeyActivity.launch(context, 1, 0);

                    } else {
                        moduleIndex += 1;
                        showNextModule(context,info);
                    }
                }
                break;
            case 2: //场景引导
                SceneGuidance sceneGuidance = VitroCache.getSceneGuidance(info);
                boolean isAllow = sceneGuidance.canRender;
                if (isAllow) {
                    VitroHomeKeyActivity.launch(context, 2, sceneGuidance.sceneType);
                } else {
                    moduleIndex+=1;
                    showNextModule(context,info);
                }
                break;
            case 3://插屏
                // Only onAggregationError is handled here.
                VictoryAdHelper.loadAdPos22(null, true,new OnAggregationListener() {
                    @Override
                    public void onAggregationError(Integer posType, Integer code) {
                        //网络请求失败 ，判断是否有缓存，若有缓存，可继续展示
                        boolean isCachePosition = PreLoadHelper.hasAdType(22);

                        CommonLog.logError(logTag, new Object[]{"---CachePosition---" + isCachePosition});

                        VitroLog.logError("插屏预加载--isCachePosition" + "-" + isCachePosition);
                        if (isCachePosition) {
                            VitroHomeKeyActivity.startHomeKey(context, 3, 0);
                        } else {
                            //没缓存不展示
                            moduleIndex += 1;
                            // Same as calling showNextModule with the advanced index.
                            showHomeKeyModules(context,info);
                        }
                    }


                });

                break;
        }
    }

}
