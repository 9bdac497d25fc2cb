/*
 * Collects device, app, locale and network attributes for the SDK's reports, and caches most of
 * them in public static fields so later reads skip the system lookup. Most getters first ask
 * SdkManager whether their field key is disabled, and many then ask ConsentManager whether upload
 * is allowed. They return an empty string (or 0) when either check blocks them or the consent
 * lookup throws. init fills the caches and reads mcc and mnc from the SIM operator. initDeviceId
 * builds one hashed device id from the advertising id, falling back to the Android ID and then to
 * a random UUID. The user agent, the advertising id and the extra JSON text are read from or
 * written to SpHelper storage so they outlive the process.
 */
package com.anythink.core.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.setting.AdvertisingIdClient;
import com.anythink.core.common.setting.ConsentManager;
import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.setting.SdkManager;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class DeviceInfo {
    public static String mReservedInfo;
    /**
     * Cached advertising id, loaded from SpHelper storage by getStoredGaid or set by saveGaid when
     * a lookup returns a usable id.
     */
    public static String mGaid;
    /**
     * Cached Android ID; null until first read, then "" if the platform gave nothing, which
     * isEmpty treats as unset so the next call reads again.
     */
    public static String mAndroidId;
    /**
     * Set by loadUserAgent from storage or WebView; getUserAgent returns it whenever it is
     * non-empty.
     */
    public static String mUserAgent = "";
    public static String mOSVNCode = "";
    public static String mPkgName = "";
    public static String mInstallerPackageName;
    /**
     * Version name of the com.android.vending package, read by getVendingVersionName.
     */
    public static String mVendingVersionName = "";
    public static String mOSVName = "";
    public static String mAPPVersionName = "";
    public static String mLanguage = "";
    /**
     * JSON object text whose keys are decimal type numbers; loaded from the NETWORK_VERSION_NAME
     * preference and extended by putExtra.
     */
    public static String mExtraJson;
    /**
     * 0 means the version code has not been read yet.
     */
    public static int mAPPVersionCode = 0;
    public static String timezone = "";

    /**
     * Filled only by init from the SIM operator string; stays "" when init never ran or could not
     * read it.
     */
    public static String mcc = "";
    public static String mnc = "";

    /**
     * Calls the getters for their caching side effects and discards their results; a getter
     * blocked by a disabled field or missing consent leaves its cache empty, so a later call
     * retries. One try wraps everything, so the first exception silently skips every step after
     * it.
     */
    public static void init(Context context) {
        try {
            getOsVersionCode();
            getPackageName(context);
            getAppVersionName(context);
            getAppVersionCode(context);
            getOrientation(context);
            getModel();
            getBrand();
            getAndroidId(context);
            getStoredGaid();
            getLanguage(context);
            getTimezone();
            getVendingVersionName(context);
            // Same preference read as loadNetworkVersionName.
            mExtraJson = SpHelper.get(context, Constants.FILENAME, "NETWORK_VERSION_NAME", "");
            //sync mcc & mnc
            if (PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE, context)) {
                TelephonyManager mcc_mnc = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String mccMncAndroid = mcc_mnc.getSimOperator();
                // The operator string is the MCC's three digits followed by the MNC, e.g. "310260"
                // splits into mcc "310" and mnc "260"; the length check keeps both substrings in
                // range.
                if (!TextUtils.isEmpty(mccMncAndroid) && mccMncAndroid.length() > 3) {
                    mcc = mccMncAndroid.substring(0, 3);
                    mnc = mccMncAndroid.substring(3, mccMncAndroid.length());
                }
            }
        } catch (Exception e) {

        }
    }

    public static String getOsVersionCode() {
        if (SdkManager.getInstance().isFieldDisabled("os_vc")) {
            return "";
        }
        // Any exception from the consent lookup is treated as upload not allowed.
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        // Cached as a decimal string of the API level, e.g. 30 becomes "30".
        if (TextUtils.isEmpty(mOSVNCode)) {
            mOSVNCode = String.valueOf(Build.VERSION.SDK_INT);
        }
        return mOSVNCode;
    }

    /**
     * Unlike getOsVersionCode, this checks only the field switch and not consent.
     */
    public static String getOsVersionName() {
        if (SdkManager.getInstance().isFieldDisabled("os_vn")) {
            return "";
        }
        if (TextUtils.isEmpty(mOSVName)) {
            mOSVName = Build.VERSION.RELEASE;
        }
        return mOSVName;
    }

    /**
     * On a PackageManager failure returns "" and leaves the cache empty so the next call retries.
     */
    public static String getPackageName(Context context) {
        if (SdkManager.getInstance().isFieldDisabled("package_name")) {
            return "";
        }
        try {
            if (TextUtils.isEmpty(mPkgName)) {
                mPkgName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return mPkgName;
    }

    /**
     * A null installer is returned as null and queried again on every call, because isEmpty treats
     * null as unset.
     */
    public static String getInstallerPackageName(Context context) {
        if (SdkManager.getInstance().isFieldDisabled("it_src")) {
            return "";
        }
        try {
            if (TextUtils.isEmpty(mInstallerPackageName)) {
                mInstallerPackageName = context.getPackageManager().getInstallerPackageName(getPackageName(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return mInstallerPackageName;
    }

    public static String getAppVersionName(Context context) {
        if (SdkManager.getInstance().isFieldDisabled("app_vn")) {
            return "";
        }
        try {
            if (TextUtils.isEmpty(mAPPVersionName)) {
                mAPPVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return mAPPVersionName;
    }

    /**
     * The int cache uses 0 as "not read"; the result is its decimal string, e.g. 42 becomes "42".
     * A lookup failure returns "" without caching.
     */
    public static String getAppVersionCode(Context context) {
        if (SdkManager.getInstance().isFieldDisabled("app_vc")) {
            return "";
        }
        if (mAPPVersionCode == 0) {
            try {
                mAPPVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                return "" + mAPPVersionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        } else {
            return "" + mAPPVersionCode;
        }
    }


    /**
     * Not cached; Build.MODEL is read on every call once both checks pass.
     */
    public static String getModel() {
        if (SdkManager.getInstance().isFieldDisabled("model")) {
            return "";
        }
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return android.os.Build.MODEL;
    }

    public static String getBrand() {
        if (SdkManager.getInstance().isFieldDisabled("brand")) {
            return "";
        }
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return android.os.Build.BRAND;
    }

    /**
     * Formats width and height in pixels as "width*height", e.g. "1080*2340".
     */
    public static String getScreenSize(Context context) {
        if (SdkManager.getInstance().isFieldDisabled("screen")) {
            return "";
        }
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * No field or consent check here or in getScreenHeight and getSdkInt.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns 2 for landscape, 1 for every other orientation, and 0 when the field is disabled.
     */
    public static int getOrientation(Context context) {
        if (SdkManager.getInstance().isFieldDisabled("orient")) {
            return 0;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    /**
     * Returns a string code: "-2" for Wi-Fi, the 2g/3g/4g codes below for cellular, and "-1" for
     * no context, no permission, no active network, an unlisted type or any error. The switch
     * repeats mapNetworkType.
     */
    public static String getNetworkTypeCategory(Context context) {
        if (SdkManager.getInstance().isFieldDisabled("network_type")) {
            return "";
        }
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        if (context == null) {
            return "-1";
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    // Without ACCESS_NETWORK_STATE the method reports "-1" instead of calling
                    // getActiveNetworkInfo.
                    if (PermissionUtils.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE, context)) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        int networkType = -1;
                        if (activeNetworkInfo == null) {
                            return "-1";
                        }

                        // Every active transport other than Wi-Fi falls through to the telephony
                        // network type.
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            networkType = -2;
                        } else {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            if (telephonyManager == null) {
                                return "-1";
                            }

                            int gprsNetworkType = telephonyManager.getNetworkType();
                            switch (gprsNetworkType) {
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    networkType = -2222222;//2g
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    networkType = -3333333;//3g
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    networkType = -4444444;//4g
                                    break;
                                // Every type not listed above, including unknown, maps to -1.
                                default:
                                    networkType = -1;
                                    break;
                            }
                        }
                        return networkType + "";
                    } else {
                        return "-1";
                    }
                } else {
                    return "-1";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "-1";
        }
    }

    /**
     * Reads the Settings.Secure "android_id" value once and caches it; null results and exceptions
     * become "".
     */
    public static String getAndroidId(Context context) {
        if (SdkManager.getInstance().isFieldDisabled("android_id")) {
            return "";
        }
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        try {
            if (TextUtils.isEmpty(mAndroidId)) {
                mAndroidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (mAndroidId == null) {
                    mAndroidId = "";
                }
            }
        } catch (Exception e) {
            mAndroidId = "";
        }

        return mAndroidId;
    }

    /**
     * Caches the configuration locale's language code, e.g. "en".
     */
    public static String getLanguage(Context context) {
        if (SdkManager.getInstance().isFieldDisabled("language")) {
            return "";
        }
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        if (TextUtils.isEmpty(mLanguage)) {
            mLanguage = context.getResources().getConfiguration().locale.getLanguage();
        }
        return mLanguage;
    }

    /**
     * Runs once per process unless the device id is cleared: synchronized so concurrent callers do
     * not both compute it, and returns early when SdkManager already holds an id. The chain is
     * advertising id, then Android ID when that is empty or only zeros and dashes, then a random
     * UUID; the chosen value is stored as its MD5 hash. getGaid can block for up to two seconds,
     * and other callers wait on this lock meanwhile.
     */
    public static synchronized void initDeviceId(Context context) {
        if (!TextUtils.isEmpty(SdkManager.getInstance().getDeviceId())) {
            return;
        }
        String id = getGaid(context);
        if (TextUtils.isEmpty(id) || isZeroDeviceId(id)) {
            id = getAndroidId(context);
        }

        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        SdkManager.getInstance().setDeviceId(Md5Utils.md5(id));

        // Reports an event carrying the current time in milliseconds after the id is set.
        EventReporter.report("", "3", "", String.valueOf(System.currentTimeMillis()));

    }

    /**
     * True when the string is one or more characters, each '0' or '-'; "" gives false because of
     * the +.
     */
    public static boolean isZeroDeviceId(String deviceId) {
        String regex = "^[0-]+$";
        return Pattern.matches(regex, deviceId);
    }

    /**
     * Same pattern and result as isZeroDeviceId, built with an explicit Pattern and Matcher.
     */
    public static boolean isAllZeros(String deviceId) {
        String regx = "^[0-]+$";
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(deviceId);
        return matcher.matches();
    }

    /**
     * Checks consent but not a field switch. Reads the stored id into mGaid once; while the stored
     * value is "", every call reads storage again.
     */
    public static String getStoredGaid() {
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        if (TextUtils.isEmpty(mGaid)) {
            mGaid = SpHelper.get(SdkManager.getInstance().getContext(), Constants.FILENAME, Constants.GAID, "");
        }
        return mGaid;
    }

    /**
     * Updates memory and storage without any field or consent check.
     */
    public static void saveGaid(String gaid) {
        mGaid = gaid;
        SpHelper.put(SdkManager.getInstance().getContext(), Constants.FILENAME, Constants.GAID, mGaid);
    }

    /**
     * Returns the value captured by init; "" when init did not run, lacked READ_PHONE_STATE, or
     * the operator string had three characters or fewer.
     */
    public static String getMnc() {
        if (SdkManager.getInstance().isFieldDisabled("mnc")) {
            return "";
        }
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return mnc;
    }

    public static String getMcc() {
        if (SdkManager.getInstance().isFieldDisabled("mcc")) {
            return "";
        }
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return mcc;
    }

    /**
     * Returns "" at once when the field is disabled or custom device info is set. Otherwise it
     * looks up the id on a worker thread and waits for at most two seconds. The lookup tries the
     * Play services client by reflection, then the SDK's own AdvertisingIdClient. A result that
     * arrives after the wait is still saved by the worker, but this call returns "".
     */
    public static String getGaid(Context context) {
        if (SdkManager.getInstance().isFieldDisabled("gaid")) {
            return "";
        }
        if (SdkManager.getInstance().getCustomDeviceInfo() != null) {
            return "";
        }
        ExecutorService service = Executors.newFixedThreadPool(2);
        // One-element arrays let the anonymous Runnable hand results back, since captured locals
        // must be effectively final.
        final String[] gaid = new String[1];
        final boolean[] done = new boolean[1];

        service.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> aClass = null;
                    // Reflection means the app needs no compile-time dependency on Play services;
                    // a missing class throws and triggers the fallback.
                    aClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                    Class<?> infoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
                    Method method = null;
                    method = aClass.getMethod("getAdvertisingIdInfo", Context.class);

                    Object adInfo = method.invoke(null, context);

                    method = infoClass.getMethod("getId");
                    gaid[0] = (String) method.invoke(adInfo);
                } catch (Exception e) {
                    // Fall back to the SDK's own advertising id client
                    try {
                        AdvertisingIdClient.AdInfo adInfo = new AdvertisingIdClient().getAdvertisingIdInfo(context);
                        gaid[0] = adInfo.getAdvertisingId();
                    } catch (Exception ignored) {

                    }
                }
                // Empty ids and ids made only of zeros and dashes are returned to the caller but
                // never persisted.
                if (!TextUtils.isEmpty(gaid[0])) {
                    if (!isZeroDeviceId(gaid[0])) {
                        saveGaid(gaid[0]);
                    }
                }

                // Setting done and notifying under the same monitor as the waiter means a worker
                // that finishes first makes the caller skip the wait rather than sleep the full
                // two seconds.
                try {
                    synchronized (service) {
                        done[0] = true;
                        service.notifyAll();
                    }
                } catch (Throwable t) {
                }

            }
        });

        try {
            // Wait at most two seconds for the lookup
            synchronized (service) {
                if (!done[0]) {
                    service.wait(2000);
                }
            }
            // shutdown rejects new tasks but lets the running lookup finish, after which the pool
            // threads exit.
            service.shutdown();
        } catch (Exception e) {
            return "";
        }

        if (gaid[0] != null) {
            return gaid[0];
        }

        return "";
    }

    /**
     * Returns the cached user agent from loadUserAgent when present. Otherwise it builds a
     * Chrome-style string from the OS release, getModel and Build.ID without caching it, e.g.
     * "Mozilla/5.0 (Linux; Android 11; MODEL Build/ID) AppleWebKit/535.19 ...". It returns "" when
     * any of the three parts is empty, including when the model field is disabled.
     */
    public static synchronized String getUserAgent() {
        if (SdkManager.getInstance().isFieldDisabled("ua")) {
            return "";
        }
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }

        if (!TextUtils.isEmpty(mUserAgent)) {
            return mUserAgent;
        }
        String versionRelease = android.os.Build.VERSION.RELEASE;
        String model = getModel();
        String buildId = Build.ID;
        if (!TextUtils.isEmpty(versionRelease) && !TextUtils.isEmpty(model) && !TextUtils.isEmpty(buildId)) {
            return "Mozilla/5.0 (Linux; Android " + versionRelease + "; " + model
                    + " Build/" + buildId + ") "
                    + "AppleWebKit/535.19 (KHTML, like Gecko) " + "Chrome/18.0.1025.133 Mobile Safari/535.19";
        } else {
            return "";
        }

    }

    /**
     * Reuses the stored user agent while the stored OS release still matches the current one, so
     * an OS update triggers a fresh read. A fresh read happens only on the main thread; on API 17
     * and later WebSettings.getDefaultUserAgent avoids creating a WebView.
     */
    public static void loadUserAgent(Context context) {
        if (SdkManager.getInstance().isFieldDisabled("ua")) {
            return;
        }
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        mUserAgent = SpHelper.get(context, Constants.FILENAME, "local_ua", "");
        String os_version = SpHelper.get(context, Constants.FILENAME, "local_os", "");
        if (!TextUtils.isEmpty(mUserAgent) && Build.VERSION.RELEASE.equals(os_version)) {
            return;
        }

        // Off the main thread, mUserAgent keeps whatever storage held, which may be empty or from
        // an older OS release.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if(!TextUtils.isEmpty(mUserAgent)) {
            }
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 17)
                mUserAgent = WebSettings.getDefaultUserAgent(context);
            else {
                mUserAgent = new WebView(context).getSettings().getUserAgentString();
            }

            // The OS release is saved beside the user agent so the earlier comparison can detect
            // an upgrade; any failure above skips both writes.
            SpHelper.put(context, Constants.FILENAME, "local_ua", mUserAgent);
            SpHelper.put(context, Constants.FILENAME, "local_os", Build.VERSION.RELEASE);

        } catch (Throwable throwable) {
        }
        if(!TextUtils.isEmpty(mUserAgent)) {

        }
    }

    /**
     * Parses a new object on each call, so edits to the result do not change mExtraJson; empty or
     * unparseable text yields an empty object.
     */
    public static JSONObject getExtraJson() {

        if (!TextUtils.isEmpty(mExtraJson)) {
            try {
                return new JSONObject(mExtraJson);
            } catch (Exception e) {

            }
        }
        return new JSONObject();
    }

    public static void loadNetworkVersionName(Context context) {
        mExtraJson = SpHelper.get(context, Constants.FILENAME, "NETWORK_VERSION_NAME", "");

    }

    /**
     * Synchronized so concurrent read-modify-write cycles on mExtraJson do not lose keys. The
     * first value for a key wins: with {"1":"a"}, putExtra(1,"b") changes nothing and
     * putExtra(2,"c") gives {"1":"a","2":"c"}. Unparseable text makes the call drop the value.
     * Only the in-memory string changes; nothing is written to storage.
     */
    public static synchronized void putExtra(int type, String value) {
        if (!TextUtils.isEmpty(mExtraJson)) {
            try {
                JSONObject jsonObject = new JSONObject(mExtraJson);
                if (jsonObject.has(String.valueOf(type))) {
                    return;
                }
                jsonObject.put(String.valueOf(type), value);
                mExtraJson = jsonObject.toString();
            } catch (Exception e) {

            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(String.valueOf(type), value);
                mExtraJson = jsonObject.toString();
            } catch (Exception e) {

            }
        }
    }

    /**
     * No field or consent check; returns "" and leaves the cache empty when the package is not
     * installed.
     */
    public static String getVendingVersionName(Context context) {
        if (TextUtils.isEmpty(mVendingVersionName)) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo("com.android.vending", 0);
                mVendingVersionName = pi.versionName;
            } catch (Exception e) {
                return "";
            }
        }
        return mVendingVersionName;
    }

    /**
     * Caches the default zone's short English name without daylight saving, e.g. "GMT+08:00".
     */
    public static String getTimezone() {
        if (SdkManager.getInstance().isFieldDisabled("timezone")) {
            return "";
        }
        try {
            if (!ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed()) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        try {
            if (TextUtils.isEmpty(timezone)) {
                timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH);
            }
        } catch (Throwable t) {
        }
        return timezone;
    }

    /**
     * Returns -2 for Wi-Fi, the raw TelephonyManager network type for other transports, and -1 for
     * no context, no permission, no active network or any error. Passing -2 to mapNetworkType
     * yields -1, since only telephony types are mapped there.
     */
    public static int getRawNetworkType(Context context) {
        if (context == null) {
            return -1;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    if (PermissionUtils.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE, context)) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        int networkType = -1;
                        if (activeNetworkInfo == null) {
                            return -1;
                        }

                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            networkType = -2;
                        } else {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            if (telephonyManager == null) {
                                return -1;
                            }

                            int gprsNetworkType = telephonyManager.getNetworkType();
                            return gprsNetworkType;
                        }
                        return networkType;
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Maps a TelephonyManager type to the 2g, 3g or 4g code used in reports, and any other value
     * to -1.
     */
    public static int mapNetworkType(int originType) {
        int mappingNetworkType = -1;

        switch (originType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                mappingNetworkType = -2222222;//2g
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                mappingNetworkType = -3333333;//3g
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                mappingNetworkType = -4444444;//4g
                break;
            default:
                mappingNetworkType = -1;
                break;
        }

        return mappingNetworkType;
    }
}
