/*
 * Holds the JSON key names shared by the request classes, and two builders that gather parameters
 * from SdkManager, DeviceInfo, ConsentManager and the settings loaded by AppSettingsManager.
 * buildCommonParams collects device, app, channel and consent fields. buildExtraParams collects
 * device identifiers, the installer source and whatever the handler from getChinaSdkHandler adds.
 * Inside their try blocks both builders swallow exceptions and return whatever was filled in
 * before the failure.
 */
package com.anythink.core.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.IATChinaSDKHandler;
import com.anythink.core.common.setting.ConsentManager;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.DeviceInfo;
import com.anythink.core.config.ServerConfig;
import com.anythink.core.config.AppSettingsManager;

import org.json.JSONObject;

public final class RequestParams {
    public static final String ANDROID_ID = "android_id";
    public static final String APP_ID = "app_id";
    public static final String APP_VERSION = "app_vn";
    public static final String APP_VERSION_CODE = "app_vc";
    public static final String API_VERSION = "api_ver";
    public static final String DATA = "data";
    public static final String SDK_VERSION = "sdk_ver";
    public static final String NW_VERSION = "nw_ver";
    public static final String GP_VERSION = "gp_ver";
    public static final String GAID = "gaid";
    public static final String MNC = "mnc";
    public static final String MCC = "mcc";
    public static final String NETWORK_TYPE = "network_type";
    public static final String OS_VERSION = "os_vn";
    public static final String OS_VERSION_CODE = "os_vc";
    public static final String PACKAGE_NAME = "package_name";
    public static final String LANGUAGE = "language";
    public static final String MODEL = "model";
    public static final String ORIENT = "orient";
    public static final String PLATFORM = "platform";

    public static final String SCREEN = "screen";
    public static final String TIMEZONE = "timezone";
    public static final String ABTEST_ID = "abtest_id";
    public static final String SUB_CHANNEL = "sub_channel";
    public static final String CHANNEL = "channel";
    public static final String BRAND = "brand";
    public static final String UA = "ua";
    public static final String SYSTEM = "system";
    public static final String PS_ID = "ps_id";
    public static final String COMMON = "common";
    public static final String CUSTOM = "custom";
    public static final String SIGN = "sign";
    public static final String IT_SRC = "it_src";
    public static final String P = "p";
    public static final String P2 = "p2";
    public static final String GDPR_CS = "gdpr_cs";
    public static final String CS_CL = "cs_cl";
    public static final String FIRST_INIT_TIME = "first_init_time";
    public static final String DAYS_FROM_FIRST_INIT = "days_from_first_init";
    public static final String TCP_RATE = "tcp_rate";
    public static final String TCP_TK_DA_TYPE = "tcp_tk_da_type";
    public static final String OFL = "ofl";
    public static final String UPID = "upid";

    /**
     * TYPE_ONE is the value buildCommonParams sends for both platform and system.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;


    public static JSONObject buildCommonParams() {
        // Device id initialisation runs before any DeviceInfo getter below is read; it sits
        // outside the try, so an exception here is not swallowed.
        DeviceInfo.initDeviceId(SdkManager.getInstance().getContext());
        JSONObject jsonObject = new JSONObject();

        Context context = SdkManager.getInstance().getContext();
        // Any exception stops the remaining puts, and the partly filled object is returned.
        try {
            jsonObject.put(PLATFORM, TYPE_ONE);
            jsonObject.put(OS_VERSION, DeviceInfo.getOsVersionName());
            jsonObject.put(OS_VERSION_CODE, DeviceInfo.getOsVersionCode());
            jsonObject.put(PACKAGE_NAME, DeviceInfo.getPackageName(context));
            jsonObject.put(APP_VERSION, DeviceInfo.getAppVersionName(context));
            jsonObject.put(APP_VERSION_CODE, DeviceInfo.getAppVersionCode(context));
            jsonObject.put(BRAND, DeviceInfo.getBrand());
            jsonObject.put(MODEL, DeviceInfo.getModel());
            jsonObject.put(SCREEN, DeviceInfo.getScreenSize(context));
            jsonObject.put(NETWORK_TYPE, DeviceInfo.getNetworkTypeCategory(context));
            jsonObject.put(MNC, DeviceInfo.getMnc());
            jsonObject.put(MCC, DeviceInfo.getMcc());
            jsonObject.put(LANGUAGE, DeviceInfo.getLanguage(context));
            jsonObject.put(TIMEZONE, DeviceInfo.getTimezone());
            // sdk_ver is a fixed string literal in the code.
            jsonObject.put(SDK_VERSION, "UA_5.7.5");
            jsonObject.put(GP_VERSION, DeviceInfo.getVendingVersionName(context));
            jsonObject.put(UA, DeviceInfo.getUserAgent());
            jsonObject.put(ORIENT, DeviceInfo.getOrientation(context));
            jsonObject.put(SYSTEM, TYPE_ONE);

            // Channel and sub channel keys are left out entirely when empty, rather than sent as
            // empty strings.
            if (!TextUtils.isEmpty(SdkManager.getInstance().getChannel())) {
                jsonObject.put(CHANNEL, SdkManager.getInstance().getChannel());
            }

            if (!TextUtils.isEmpty(SdkManager.getInstance().getSubChannel())) {
                jsonObject.put(SUB_CHANNEL, SdkManager.getInstance().getSubChannel());
            }

            // Without upload consent, the upid key is still sent, but with an empty string.
            boolean allowSendUpid = ConsentManager.getInstance(context).isUploadAllowed();
            jsonObject.put(UPID, allowSendUpid ? SdkManager.getInstance().getUpid() : "");

            jsonObject.put(PS_ID, SdkManager.getInstance().getPsId());

            // abtest_id is present only when settings for the current app id load; a blank id is
            // sent as an empty string.
            ServerConfig placementCustomSetting = AppSettingsManager.getInstance(context).loadSettings(SdkManager.getInstance().getAppId());
            if (placementCustomSetting != null) {
                jsonObject.put(ABTEST_ID, !TextUtils.isEmpty(placementCustomSetting.getAbTestId()) ? placementCustomSetting.getAbTestId() : "");
            }

            jsonObject.put(FIRST_INIT_TIME, SdkManager.getInstance().getFirstInitTime());
            jsonObject.put(DAYS_FROM_FIRST_INIT, SdkManager.getInstance().getDaysFromFirstInit());

            // The upload data level is sent as text, so a level of 1 becomes "1".
            jsonObject.put(GDPR_CS, String.valueOf(ConsentManager.getInstance(context).getUploadDataLevel()));
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public static JSONObject buildExtraParams() {
        Context context = SdkManager.getInstance().getContext();
        JSONObject json = new JSONObject();
        // Loaded outside the try; the same settings object feeds both the android id switch and
        // the handler's fillParams, which may receive null.
        ServerConfig placementCustomSetting = AppSettingsManager.getInstance(context).loadSettings(SdkManager.getInstance().getAppId());
        try {
            String androidIdInfo = "";
            if (placementCustomSetting != null) {
                androidIdInfo = placementCustomSetting.getConfigJson();
            }
            // the android id is sent unless the settings set key "a" to something other than 1
            boolean androidIdSwitchOn = true;
            // These cases leave the switch on: no settings, empty config text, invalid JSON, or a
            // missing or null a. {"a":1} also keeps it on. {"a":0}, or a non-numeric a that optInt
            // reads as 0, turns it off and sends an empty android_id.
            if (!TextUtils.isEmpty(androidIdInfo)) {
                try {
                    JSONObject androidIdInfoJson = new JSONObject(androidIdInfo);
                    if (!androidIdInfoJson.isNull("a")) {
                        androidIdSwitchOn = androidIdInfoJson.optInt("a") == 1;
                    }
                } catch (Exception e) {
                }
            }
            String androidId = androidIdSwitchOn ? DeviceInfo.getAndroidId(context) : "";

            json.put(ANDROID_ID, androidId);
            json.put(GAID, DeviceInfo.getStoredGaid());

            IATChinaSDKHandler chinaSDKHandler = SdkManager.getInstance().getChinaSdkHandler();
            // When a handler is registered, it adds its own fields to the same object and
            // is_cn_sdk becomes "1"; otherwise only "0" is added.
            if (chinaSDKHandler != null) {
                chinaSDKHandler.fillParams(json, placementCustomSetting);
                json.put("is_cn_sdk", "1");
            } else {
                json.put("is_cn_sdk", "0");
            }


            String installerPackageName = DeviceInfo.getInstallerPackageName(context);

            // An unknown installer is sent as an empty string instead of leaving it_src out.
            json.put(IT_SRC, !TextUtils.isEmpty(installerPackageName) ? installerPackageName : "");
        } catch (Exception e) {
        }
        return json;
    }
}
