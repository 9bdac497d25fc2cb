/*
 * Builds request URLs that carry a shared set of app, user and device query parameters, and maps
 * URLs to cache file names. appendCommonParams passes the path through NetUtils.buildUrl and reads
 * the query names already in the argument. It then appends each non-empty entry of
 * buildCommonParams that the URL does not already carry. Because buildCommonParams fills a
 * TreeMap, the appended parameters come out in key order, for example access, android_id, app_id,
 * carrier. Any exception while building returns the argument unchanged.
 */
package com.galmetra.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.galmetra.App;
import com.galmetra.control.netstatus.NetCheckUtils;
import com.galmetra.preference.AppFileManager;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.utils.AppUserInfoManager;
import com.galmetra.utils.DeviceUtils;
import com.galmetra.utils.EncryptUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class NetWorkConfig {

    public static final String musicBaseUrl = "http://api.example";
    public static final String musicTestBaseUrl = "http://api-test.example";

    /**
     * Computed once, at class initialization, through the same NetUtils.buildUrl call that
     * appendCommonParams uses.
     */
    public static final String privacyPolicyUrl = NetUtils.buildUrl("/h5/index.html#/static/privacypolicy");
    public static final String userAgreementUrl = NetUtils.buildUrl("/h5/index.html#/static/useragreement");
    public static final String playPageUrl = NetUtils.buildUrl("/h5/index.html#/static/play");
    public static final String rotaryTableUrl = NetUtils.buildUrl("/h5/index.html#/static/rotary_table");
    public static final String dayRewardUrl = NetUtils.buildUrl("/h5/index.html#/dayReward");
    public static final String walletUrl = NetUtils.buildUrl("/h5/index.html#/wallet");
    public static final String treRuleUrl = NetUtils.buildUrl("/h5/index.html#/tre/rule");

    public static String appendCommonParams(String url) {
        try {
            StringBuilder sb = new StringBuilder(NetUtils.buildUrl(url));
            // Names are read from the raw argument, not the built URL. If parsing fails, this
            // stays null and no common parameter is skipped as a duplicate.
            Set<String> urlParams = null;
            try {
                Uri uri = Uri.parse(url);
                urlParams = uri.getQueryParameterNames();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, String> currentParams = buildCommonParams();
            // The separator is chosen from the built URL, so "/x" gets "?" and "/x?a=1" gets "&".
            if (sb.toString().contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            for (String key : currentParams.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = currentParams.get(key);
                // Null or empty values, such as a missing token_sign, are left out rather than
                // sent as "key=".
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                // parameters already present in the url are not overridden
                if (urlParams != null && urlParams.contains(key)) {
                    continue;
                }
                // Only the value is URL-encoded; keys are appended as they stand. Each pair ends
                // with "&", and the trim below removes the last one.
                sb.append(key).append("=").append(URLEncoder.encode(value)).append("&");
            }
            int length = sb.length();
            // Drops the final character. That is the trailing "&" after the last pair, or, when no
            // pair was appended, the "?" or "&" added above, so the result is just the built URL.
            StringBuilder trimmed = length >= 1 ? new StringBuilder(sb.substring(0, length - 1)) : sb;
            return trimmed.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    public static File getCacheFile(String url) {
        // The file name is the MD5 of the whole URL plus ".0". The same string always maps to the
        // same file, while URLs that differ in any query value, such as request_time, map to
        // different files.
        return new File(AppFileManager.cacheDir, EncryptUtils.md5(url) + ".0");
    }

    public static Map<String, String> buildCommonParams() {
        Map<String, String> params = new TreeMap<>();

        Context context = App.getAppContext();
        params.put("channel", App.getChannel());
        String uid = App.getCurrentUserId();
        // uid is sent only for a logged-in user with a non-empty id.
        if (!TextUtils.isEmpty(uid) && App.isUserLoggedIn()) {
            params.put("uid", uid);
        }
        if (AppUserInfoManager.getInstance().getUserConfig() != null) {
            params.put("token_sign", AppUserInfoManager.getInstance().getUserConfig().token_sign);
        }
        String uuid = PreferencesUtils.getString(109);
        if (!TextUtils.isEmpty(uuid)) {
            params.put("device_id", uuid);
        }
        params.put("vcode", String.valueOf(110));
        // Seconds, by integer division: 1,234,567 ms gives "1234".
        params.put("request_time", String.valueOf((System.currentTimeMillis() / 1000)));
        params.put("access", NetCheckUtils.getNetworkType(context));
        params.put("vname", "1.1.0");
        params.put("pkg", "com.daldania.bingo");
        params.put("device_type", "android");
        // Joined as width then height, so 1080 and 2340 give "1080x2340".
        params.put("resolution", App.screenWidth + "x" + App.screenHeight);
        params.put("os_version", android.os.Build.DISPLAY);
        params.put("os_api", String.valueOf(android.os.Build.VERSION.SDK_INT));
        params.put("uuid", DeviceUtils.getImei());
        params.put("mc", DeviceUtils.getMacAddress());
        params.put("openudid", App.getDeviceIdentifier());
        params.put("android_id", DeviceUtils.getAndroidId());
        // "1" when a SIM card is detected, otherwise "2".
        params.put("sim", DeviceUtils.hasSimCard() ? "1" : "2");
        params.put("carrier", DeviceUtils.getNetworkOperatorName());
        params.put("device_vendor", android.os.Build.MANUFACTURER);
        params.put("device_bqrand", android.os.Build.BRAND);
        params.put("device_model", android.os.Build.MODEL);

        params.put("app_id", "3");

        return params;
    }
}
