/*
 * Builds the JSON parameter object that describes the app, device and SDK setup. buildBaseParams
 * gathers app, OS, screen, network, locale and channel values from DeviceInfo and SdkManager.
 * buildDeviceParams adds identifiers, and its android_id field is governed by the stored server
 * settings for the current app id. It also lets an optional China SDK handler add its own fields.
 * buildParams joins both objects under the app id, so SdkManager must already hold a context and
 * app id before any builder is called.
 */
package com.anythink.core.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.IATChinaSDKHandler;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The KEY_ constants are the JSON field names that the builders below write; renaming one changes
 * the wire format.
 */
public final class DeviceParams {
    /**
     * 平台
     */
    public static final String KEY_PLATFORM = "platform";

    /**
     * OS版本号，例如3.1.2
     */
    public static final String KEY_OS_VN = "os_vn";

    /**
     * OS版本号，例如3
     */
    public static final String KEY_OS_VC = "os_vc";

    /**
     * 包名
     */
    public static final String KEY_PACKAGE_NAME = "package_name";

    /**
     * app版本名称，例如1.1.1
     */
    public static final String KEY_APP_VN = "app_vn";

    /**
     * app版本号，例如1
     */
    public static final String KEY_APP_VC = "app_vc";

    /**
     * 设备品牌，例如 Samsung
     */
    public static final String KEY_BRAND = "brand";

    /**
     * 机型（设备型号），例如SM-G9250
     */
    public static final String KEY_MODEL = "model";

    /**
     * 屏幕尺寸
     */
    public static final String KEY_SCREEN = "screen";


    /**
     * 网络状况
     */
    public static final String KEY_NETWORK_TYPE = "network_type";

    /**
     * 运营商网络码，例如01
     */
    public static final String KEY_MNC = "mnc";

    /**
     * 运营商国家码，例如460
     */
    public static final String KEY_MCC = "mcc";

    /**
     * 语言，例如“zh_cn”
     */
    public static final String KEY_LANGUAGE = "language";

    /**
     * 设备时区，例如GMT-05:00
     */
    public static final String KEY_TIMEZONE = "timezone";

    /**
     * SDK版本号
     */
    public static final String KEY_SDK_VER = "sdk_ver";

    /**
     * 谷歌市场版本，例如9.0.10
     */
    public static final String KEY_GP_VER = "gp_ver";

    /**
     * UA
     */
    public static final String KEY_UA = "ua";

    /**
     * NW版本号
     */
    public static final String KEY_NW_VER = "nw_ver";

    /**
     * 设备方向
     */
    public static final String KEY_ORIENT = "orient";

    /**
     * 二级渠道
     */
    public static final String KEY_SUB_CHANNEL = "sub_channel";

    /**
     * Android ID
     */
    public static final String KEY_ANDROID_ID = "android_id";

    /**
     * 操作系统
     */
    public static final String KEY_SYSTEM = "system";

    /**
     * Google advertising id
     */
    public static final String KEY_GAID = "gaid";

    /**
     * 一级渠道
     */
    public static final String KEY_CHANNEL = "channel";

    public static final String KEY_PS_ID = "ps_id";

    /**
     * 买量链路ID
     */
    public static final String KEY_UPID = "upid";
    /**
     * 安装来源
     */
    public static final String KEY_IT_SRC = "it_src";

    /**
     * The app_id is written first and the device fields are copied over it afterwards, so a device
     * key with the same name replaces the base value. A JSONException during the merge is
     * swallowed, and the object is returned with only the fields copied so far.
     */
    public static JSONObject buildParams() {
        JSONObject base = buildBaseParams();
        JSONObject device = buildDeviceParams();
        try {
            base.put("app_id", SdkManager.getInstance().getAppId());
            for (Iterator<String> iterator = device.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                // opt is used instead of get because the key comes from the object's own key
                // iterator, so a value always exists for it.
                Object value = device.opt(key);
                base.put(key, value);
            }
        } catch (JSONException e) {

        }
        return base;
    }


    /**
     * Every field is written inside one try block. If any DeviceInfo call throws, the remaining
     * fields are skipped and a partially filled object is returned rather than an error.
     */
    public static JSONObject buildBaseParams() {
        JSONObject jsonObject = new JSONObject();
        Context context = SdkManager.getInstance().getContext();
        try {
            jsonObject.put(KEY_PLATFORM, 1);
            jsonObject.put(KEY_OS_VN, DeviceInfo.getOsVersionName());
            jsonObject.put(KEY_OS_VC, DeviceInfo.getOsVersionCode());
            jsonObject.put(KEY_PACKAGE_NAME, DeviceInfo.getPackageName(context));
            jsonObject.put(KEY_APP_VN, DeviceInfo.getAppVersionName(context));
            jsonObject.put(KEY_APP_VC, DeviceInfo.getAppVersionCode(context));
            jsonObject.put(KEY_BRAND, DeviceInfo.getBrand());
            jsonObject.put(KEY_MODEL, DeviceInfo.getModel());
            jsonObject.put(KEY_SCREEN, DeviceInfo.getScreenSize(context));
            // The network category is written as its string form, while platform and system are
            // written as the number 1.
            jsonObject.put(KEY_NETWORK_TYPE, String.valueOf(DeviceInfo.getNetworkTypeCategory(context)));
            jsonObject.put(KEY_MNC, DeviceInfo.getMnc());
            jsonObject.put(KEY_MCC, DeviceInfo.getMcc());
            jsonObject.put(KEY_LANGUAGE, DeviceInfo.getLanguage(context));
            jsonObject.put(KEY_TIMEZONE, DeviceInfo.getTimezone());
            jsonObject.put(KEY_SDK_VER, "UA_5.7.5");
            jsonObject.put(KEY_GP_VER, DeviceInfo.getVendingVersionName(context));
            jsonObject.put(KEY_UA, DeviceInfo.getUserAgent());
            jsonObject.put(KEY_ORIENT, DeviceInfo.getOrientation(context));
            jsonObject.put(KEY_SYSTEM, 1);
            // The channel and sub-channel are omitted entirely when empty, rather than sent as "".
            // upid and ps_id are always put, but org.json drops a key whose value is null.
            String channel = SdkManager.getInstance().getChannel();
            if (!TextUtils.isEmpty(channel)) {
                jsonObject.put(KEY_CHANNEL, SdkManager.getInstance().getChannel());
            }
            String subChannel = SdkManager.getInstance().getSubChannel();
            if (!TextUtils.isEmpty(subChannel)) {
                jsonObject.put(KEY_SUB_CHANNEL, SdkManager.getInstance().getSubChannel());
            }
            jsonObject.put(KEY_UPID,SdkManager.getInstance().getUpid());
            jsonObject.put(KEY_PS_ID,SdkManager.getInstance().getPsId());
        } catch (Exception e) {

        }
        return jsonObject;
    }

    /**
     * The android_id field depends on flag "a" in the stored server config. If the config is
     * missing, empty or unparsable, or "a" is absent or null, the id is sent. It is also sent when
     * "a" is 1. Any other value, for example {"a":0}, or a non-numeric value that optInt turns
     * into 0, sends "" instead.
     */
    public static JSONObject buildDeviceParams() {
        Context context = SdkManager.getInstance().getContext();
        JSONObject jsonObject = new JSONObject();
        ServerConfig loadSettings = AppSettingsManager.getInstance(context).loadSettings(SdkManager.getInstance().getAppId());
        try {
            String settingJson;
            if (loadSettings != null) {
                settingJson = loadSettings.getConfigJson();
            } else {
                settingJson = "";
            }
            boolean needAndroidId = true;
            if (!TextUtils.isEmpty(settingJson)) {
                try {
                    JSONObject serverSetting = new JSONObject(settingJson);
                    // isNull is checked before optInt because optInt returns 0 for a missing key,
                    // which would otherwise turn the id off.
                    needAndroidId = serverSetting.isNull("a") ? true : serverSetting.optInt("a") == 1;
                } catch (Exception e) {
                }
            }
            jsonObject.put(KEY_ANDROID_ID, needAndroidId ? DeviceInfo.getAndroidId(context) : "");
            jsonObject.put(KEY_GAID, DeviceInfo.getStoredGaid());

            // fillParams receives loadSettings, which can be null when no settings are stored. The
            // is_cn_sdk marker tells the receiver whether those extra fields came from the
            // handler.
            IATChinaSDKHandler chinaSdkHandler = SdkManager.getInstance().getChinaSdkHandler();
            if (chinaSdkHandler != null) {
                chinaSdkHandler.fillParams(jsonObject, loadSettings);
                jsonObject.put("is_cn_sdk", "1");
            } else {
                jsonObject.put("is_cn_sdk", "0");
            }
            String packageName = DeviceInfo.getInstallerPackageName(context);
            // A null or empty installer package name is sent as "", so it_src is always present.
            jsonObject.put(KEY_IT_SRC,TextUtils.isEmpty(packageName) ? "" : packageName);
        } catch (Exception e) {

        }
        return jsonObject;
    }
}
