/*
 * Static helpers for Android networking that check connectivity, label the active network and
 * build lists of name/value request parameters from device, app and preference state. Those lists
 * go either to appendParams, which makes a URL query string, or to buildSecureParams, which joins
 * them in the same form, encrypts them through signParams and encodes the result. resolveUrl,
 * getBaseUrl and resolveWxUrl pick hosts from stored preference values. The class holds no state:
 * every preference value is read again on each call, so changes take effect at once. Methods
 * without a Context argument use App.getAppContext().
 */
package com.galmetra.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.galmetra.App;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.utils.DeviceUtils;
import com.galmetra.utils.PackageUtils;
import com.galmetra.utils.PubKeySignature;
import com.galmetra.utils.RandomValidateCode;
import com.galmetra.utils.SecurityHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.HttpUrl;

public class NetUtils {


    /**
     * Asks ConnectivityManager for the Wi-Fi NetworkInfo; a null result, as on a device with no
     * Wi-Fi, counts as not connected.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (info != null) && info.isConnected();
    }


    /**
     * True when Wi-Fi or mobile data is connected. Any other transport, such as Ethernet, counts
     * as unavailable here even if it works.
     */
    public static boolean isNetworkAvailable() {
        Context context = App.getAppContext();
        boolean wifiConnected = isWifiConnected(context);
        boolean isMobileConnected = isMobileConnected(context);
        return wifiConnected || isMobileConnected;
    }

    /**
     * Applies the same null-safe check as isWifiConnected to the mobile data network.
     */
    public static boolean isMobileConnected(Context paramContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) paramContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (info != null) && (info.isConnected());
    }

    /**
     * Labels the active network as "WIFI", "2G", "3G", "4G" or "NO" when there is no active
     * network. It returns null when the active network is neither mobile nor Wi-Fi.
     */
    public static String getNetworkType(Context context) {
        String type = null;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null) {
            int networkType = info.getType();
            if (ConnectivityManager.TYPE_MOBILE == networkType) {
                int networkSubType = info.getSubtype();
                switch (networkSubType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        type = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "4G";
                        break;
                    // Every mobile subtype not listed above, including unknown ones, is reported
                    // as 3G.
                    default:
                        type = "3G";
                        break;
                }
            } else if (ConnectivityManager.TYPE_WIFI == networkType) {
                type = "WIFI";
            }
        } else {
            type = "NO";
        }
        return type;
    }


    /**
     * Builds the hyphen-named parameter set. os-version, device-model and carrier are URL-encoded
     * here, and urlEncode returns null for empty input, so a blank value becomes null. The uuid,
     * openudid and carrier parameters are left out when empty.
     */
    public static ArrayList<Pair<String, String>> getCommonParams(int ver) {
        ArrayList<Pair<String, String>> ret = new ArrayList<Pair<String, String>>();
        Context context = App.getAppContext();
        String versionName = PackageUtils.getAppVersionName();
        String uuid = DeviceUtils.getImei();
        if (!TextUtils.isEmpty(uuid)) {
            ret.add(new Pair<String, String>("uuid", uuid));
        }
        ret.add(new Pair<String, String>("access", getNetworkType(context)));
        ret.add(new Pair<String, String>("app-version", versionName));
        ret.add(new Pair<String, String>("device-platform", "android"));
        ret.add(new Pair<String, String>("os-version", urlEncode(Build.DISPLAY)));
        ret.add(new Pair<String, String>("os-api", String.valueOf(Build.VERSION.SDK_INT)));
        ret.add(new Pair<String, String>("device-model", urlEncode(Build.MODEL)));

        String openudid = App.getDeviceIdentifier();
        if (!TextUtils.isEmpty(openudid)) {
            ret.add(new Pair<String, String>("openudid", openudid));
        }

        // phone-sim is "1" with a SIM card and "2" without; getRequestParams uses the same rule.
        ret.add(new Pair<String, String>("phone-sim", DeviceUtils.hasSimCard() ? "1" : "2"));
        String carrier = DeviceUtils.getNetworkOperatorName();
        if (!TextUtils.isEmpty(carrier)) {
            ret.add(new Pair<String, String>("carrier", urlEncode(carrier)));
        }
        return ret;
    }

    /**
     * Builds the underscore-named parameter set in one of three layouts. isCommon takes precedence
     * over ver; ver only matters when isCommon is false, and any ver except 3 gives the last
     * layout. Values are left raw here because appendParams and signParams URL-encode them when
     * joining.
     */
    public static ArrayList<Pair<String, String>> getRequestParams(boolean isCommon, int ver) {
        ArrayList<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        String channel = App.getChannel();
        String device_id = PreferencesUtils.getString(109);
        String openudid = App.getDeviceIdentifier();

        if (isCommon) {
            params.add(new Pair<String, String>("channel", channel));
            params.add(new Pair<String, String>("device_vendor", Build.MANUFACTURER));
            params.add(new Pair<String, String>("device_brand", Build.BRAND));
            params.add(new Pair<String, String>("device_model", Build.MODEL));
            params.add(new Pair<String, String>("android_id", DeviceUtils.getAndroidId()));
            params.add(new Pair<String, String>("application_id", "com.daldania.bingo"));
            params.add(new Pair<String, String>("device_type", "2"));
            params.add(new Pair<String, String>("app_id", "3"));
            // device_id is added only when the string stored under key 109 is non-empty.
            if (!TextUtils.isEmpty(device_id)) {
                params.add(new Pair<String, String>("device_id", PreferencesUtils
                        .getStringOrDefault(109, "")));
            }
            params.add(new Pair<String, String>("access", getNetworkType(App.getAppContext())));
            params.add(new Pair<String, String>("version_code", String.valueOf(PackageUtils.getVersionCode())));
            params.add(new Pair<String, String>("app_version", "1.1.0"));
            // request_time is in whole seconds: 12345678 ms becomes "12345".
            params.add(new Pair<String, String>("request_time", String.valueOf(System.currentTimeMillis() / 1000)));
        } else if (ver == 3) {
            // iid is sent only in the ver 3 layout, and only when key 60 holds a value.
            String iid = PreferencesUtils.getString(60);
            if (!TextUtils.isEmpty(iid)) {
                params.add(new Pair<String, String>("iid", iid));
            }
            if (!TextUtils.isEmpty(device_id)) {
                params.add(new Pair<String, String>("device_id", device_id));
            }
            params.add(new Pair<String, String>("access", getNetworkType(App.getAppContext())));
            params.add(new Pair<String, String>("channel", channel));
            params.add(new Pair<String, String>("app_version", PackageUtils.getAppVersionName()));
            params.add(new Pair<String, String>("version_code", String.valueOf(PackageUtils.getVersionCode())));
            params.add(new Pair<String, String>("device_platform", "android"));
            params.add(new Pair<String, String>("os_version", Build.DISPLAY));
            params.add(new Pair<String, String>("os_api", String.valueOf(Build.VERSION.SDK_INT)));
            params.add(new Pair<String, String>("device_model", Build.MODEL));
            params.add(new Pair<String, String>("application_id", "com.daldania.bingo"));
            params.add(new Pair<String, String>("app_id", "3"));
            params.add(new Pair<String, String>("request_time", String.valueOf(System.currentTimeMillis() / 1000)));
            params.add(new Pair<String, String>("device_vendor", Build.MANUFACTURER));
            params.add(new Pair<String, String>("device_brand", Build.BRAND));
            params.add(new Pair<String, String>("android_id", DeviceUtils.getAndroidId()));

            String uuid = DeviceUtils.getImei();
            if (!TextUtils.isEmpty(uuid)) {
                params.add(new Pair<String, String>("uuid", uuid));
            }
            if (!TextUtils.isEmpty(openudid)) {
                params.add(new Pair<String, String>("openudid", openudid));
            }
            params.add(new Pair<String, String>("phone_sim", DeviceUtils.hasSimCard() ? "1" : "2"));
            String carrier = DeviceUtils.getNetworkOperatorName();
            if (!TextUtils.isEmpty(carrier)) {
                params.add(new Pair<String, String>("carrier", carrier));
            }

            // Adds the debug flag only in debug mode, in both the ver 3 layout and the last
            // layout.
            if (App.isDebugMode()) {
                params.add(new Pair<String, String>("debug", "1"));
            }
        } else {
            // phone_code carries the same device identifier that is also sent as openudid further
            // down.
            String phone_code = App.getDeviceIdentifier();
            if (!TextUtils.isEmpty(phone_code)) {
                params.add(new Pair<String, String>("phone_code", phone_code));
            }

            params.add(new Pair<String, String>("device_type", "2"));
            params.add(new Pair<String, String>("phone_network", getNetworkType(App.getAppContext())));

            params.add(new Pair<String, String>("channel", channel));
            params.add(new Pair<String, String>("application_id", "com.daldania.bingo"));
            params.add(new Pair<String, String>("app_version", PackageUtils.getAppVersionName()));
            params.add(new Pair<String, String>("device_vendor", Build.MANUFACTURER));
            params.add(new Pair<String, String>("device_brand", Build.BRAND));
            params.add(new Pair<String, String>("device_model", Build.MODEL));
            params.add(new Pair<String, String>("app_id", "3"));
            params.add(new Pair<String, String>("android_id", DeviceUtils.getAndroidId()));

            if (!TextUtils.isEmpty(device_id)) {
                params.add(new Pair<String, String>("device_id", device_id));
            }

            // Here uuid comes from key 59, whereas the ver 3 layout reads it from
            // DeviceUtils.getImei().
            String uuid = PreferencesUtils.getString(59);
            if (!TextUtils.isEmpty(uuid)) {
                params.add(new Pair<String, String>("uuid", uuid));
            }
            if (!TextUtils.isEmpty(openudid)) {
                params.add(new Pair<String, String>("openudid", openudid));
            }

            params.add(new Pair<String, String>("phone_sim", DeviceUtils.hasSimCard() ? "1" : "2"));
            String carrier = DeviceUtils.getNetworkOperatorName();
            if (!TextUtils.isEmpty(carrier)) {
                params.add(new Pair<String, String>("carrier", carrier));
            }

            if (App.isDebugMode()) {
                params.add(new Pair<String, String>("debug", "1"));
            }
        }

        // In every layout, uid is appended last, and only when it is non-empty and the user is
        // logged in.
        String uid = App.getCurrentUserId();
        if (!TextUtils.isEmpty(uid) && App.isUserLoggedIn()) {
            params.add(new Pair<String, String>("uid", uid));
        }

        return params;
    }

    /**
     * Encodes as UTF-8 form data, so spaces become "+". A null or empty input returns null, not an
     * empty string.
     */
    public static String urlEncode(String str) {
        String ret = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                ret = URLEncoder.encode(str, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Appends the pairs as a query string and returns the url unchanged when the list is null or
     * empty. Values are URL-encoded, and an empty value gives "name=". For example, url "a" with
     * (k,v),(m,n) gives "a?k=v&m=n", and url "a?x=1" with (k,v) gives "a?x=1&k=v".
     */
    public static String appendParams(String url,
                                      ArrayList<Pair<String, String>> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return url;
        }
        int size = arrayList.size();
        StringBuilder sb = new StringBuilder(url);
        for (int i = 0; i < size; i++) {
            Pair<String, String> pair = arrayList.get(i);
            // Tests the builder rather than url, so once the first pair has added "?" every later
            // pair takes the "&" path.
            if (sb.toString().contains("?")) {
                // For the first pair only, no "&" is added when url already ends in "?" or "&". So
                // "a?" with (k,v) gives "a?k=v", not "a?&k=v".
                sb.append(i > 0 || !(url.endsWith("?") || url.endsWith("&")) ? "&" : "");
                sb.append(pair.first);
                sb.append("=");
                sb.append(TextUtils.isEmpty(pair.second) ? "" : urlEncode(pair.second));
            } else {

                sb.append("?");
                sb.append(pair.first);
                sb.append("=");
                sb.append(TextUtils.isEmpty(pair.second) ? "" : urlEncode(pair.second));
            }
        }
        return sb.toString();
    }


    // relative urls get the proxy url, the stored base url or the given default in front
    public static String resolveUrl(String url, int key, String defaultBase) {
        // Both stored values are read on every call, so a change to the proxy or base setting
        // applies to the next request.
        String baseUrl = PreferencesUtils.getString(key);
        String proxyUrl = PreferencesUtils.getString(71);
        // The "http" test also matches "https", so absolute URLs are returned as given. Otherwise
        // the proxy prefix wins over the stored base, which wins over defaultBase, and the prefix
        // is joined by plain concatenation with no slash added or removed.
        if (!url.startsWith("http")) {
            if (!TextUtils.isEmpty(proxyUrl)) {
                url = proxyUrl + url;
            } else if (TextUtils.isEmpty(baseUrl)) {
                url = defaultBase + url;
            } else {
                url = baseUrl + url;
            }
        }
        return url;
    }


    /**
     * Resolves relative paths against key 48, with the hard-coded host as the fallback.
     */
    public static String buildUrl(String url) {
        return resolveUrl(url, 48, "http://api.example");
    }

    /**
     * Joins and encrypts the pairs through signParams, then encodes the result with
     * RandomValidateCode using a random character drawn fresh on every call.
     */
    public static String buildSecureParams(ArrayList<Pair<String, String>> list) {

        char key = RandomValidateCode.randomChar();
        StringBuilder str = new StringBuilder();

        String params = NetUtils.signParams(list);
        // When encryption yields null or empty, an empty string is encoded instead.
        if (TextUtils.isEmpty(params)) {
            params = "";
        }
        str.append(params);

        return RandomValidateCode.encode(str.toString(), key);
    }

    /**
     * Joins the pairs as "k=v&k2=v2" with URL-encoded values, in the same form as appendParams but
     * with no leading "?". The joined string is then AES-encrypted with the key from
     * PubKeySignature. A null or empty list encrypts the empty string.
     */
    public static String signParams(ArrayList<Pair<String, String>> list) {
        String ret;
        StringBuilder sb = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Pair<String, String> pair = list.get(i);
                sb.append(i > 0 ? "&" : "");
                sb.append(pair.first);
                sb.append("=");
                sb.append(TextUtils.isEmpty(pair.second) ? "" : urlEncode(pair.second));
            }
        }

        ret = SecurityHelper.encryptAES(PubKeySignature.getAesKey(App.getAppContext()), sb.toString());

        return ret;
    }

    /**
     * Uses the same precedence as resolveUrl with key 48: the proxy value first, then the stored
     * base, then the hard-coded host.
     */
    public static String getBaseUrl() {
        String baseUrl = PreferencesUtils.getString(48);
        String proxyUrl = PreferencesUtils.getString(71);
        if (!TextUtils.isEmpty(proxyUrl)) {
            baseUrl = proxyUrl;
        } else if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "http://api.example";
        }
        return baseUrl;
    }

    /**
     * The WeChat API (ApiV1Service's absolute api.weixin.qq.com URLs) goes to the host of key 49 when that is set,
     * as the base URL goes to key 48; other URLs are left as they are.
     */
    public static HttpUrl resolveWxUrl(HttpUrl url) {
        // A value under key 49 that HttpUrl.parse cannot read gives null, which leaves every URL
        // unchanged.
        String setting = PreferencesUtils.getString(49);
        HttpUrl wxUrl = TextUtils.isEmpty(setting) ? null : HttpUrl.parse(setting);
        if (wxUrl == null || !"api.weixin.qq.com".equals(url.host())) {
            return url;
        }
        // Only the scheme, host and port are replaced; the path and query are kept. If the stored
        // URL has no explicit port, HttpUrl supplies its scheme's default.
        return url.newBuilder().scheme(wxUrl.scheme()).host(wxUrl.host()).port(wxUrl.port()).build();
    }

    /**
     * Decrypts str with the same PubKeySignature AES key that signParams uses to encrypt.
     */
    public static String signString(String str) {
        String ret = SecurityHelper.decryptAES(PubKeySignature.getAesKey(App.getAppContext()), str);
        return ret;
    }
}
