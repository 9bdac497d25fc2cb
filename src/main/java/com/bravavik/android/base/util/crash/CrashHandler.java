/*
 * Installs a process-wide handler for uncaught exceptions that builds a text crash report with the
 * crash time, device details, app version and stack trace. If the trace mentions the package
 * prefix or the app id, it caches the report. It then passes the report to an optional callback
 * and hands the crash to whatever default handler was in place when the class loaded. init stores
 * the app id, type and channel, installs the handler, sends a type "1" report and resends any
 * cached report as type "2". reportCrash signs each report and posts it, and clears the cache
 * after a successful type "2" send. All state is static and shared by the handler and the
 * reporting code.
 */
package com.bravavik.android.base.util.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.bravavik.android.base.App;
import com.bravavik.android.base.config.FoxBaseConstants;
import com.bravavik.android.base.config.FoxBaseUrl;
import com.bravavik.android.base.okgo.OkGo;
import com.bravavik.android.base.okgo.callback.StringCallback;
import com.bravavik.android.base.okgo.model.Response;
import com.bravavik.android.base.okgo.request.PostRequest;
import com.bravavik.android.base.util.ParamUtils;
import com.bravavik.android.base.util.StringUtils;
import com.bravavik.android.base.util.cache.CacheManager;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 异常捕获收集
 * 1、支持缓存（上次未来及上传的数据）
 */
public final class CrashHandler {

    /**
     * One shared formatter; the crash handler formats with a copy of it on whichever thread crashed.
     */
    @SuppressLint("SimpleDateFormat")
    public static final Format dateFormat = new SimpleDateFormat("MM-dd_HH-mm-ss");

    /**
     * Filled, together with appSecret, by reportCrash whenever either is empty. appKey also forms
     * part of the cache key under which crash reports are stored.
     */
    public static String appKey;

    /**
     * Called on the crashing thread with the full report text, after caching and before the
     * previous handler runs. The throwable passed here is never null.
     */
    public interface CrashCallback {
        void onCrash(String crashReport, Throwable e);
    }

    /**
     * 当前app版本名
     */
    public static String versionName;

    /**
     * 当前app版本号
     */
    public static int versionCode;

    public static String appSecret;

    static {

        try {
            // This runs on first use of the class, so App must already hold a context. Only
            // NameNotFoundException is caught here. If the lookup fails, versionName stays null
            // and versionCode stays 0.
            PackageInfo packageInfo = App.getContext().getPackageManager().getPackageInfo(
                    App.getContext().getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Thread.UncaughtExceptionHandler getDefaultHandler() {
        return defaultHandler;
    }

    public static Format getDateFormat() {
        return dateFormat;
    }

    /**
     * Set during class initialization, which runs before any static method of this class,
     * setCrashListener included. So this holds the handler that was installed before crashHandler,
     * or null if there was none.
     */
    public static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();


    /**
     * installHandler always passes null, so every install clears this. Only a direct
     * setCrashListener call with a listener sets it.
     */
    public static CrashCallback crashListener;


    // 记录崩溃日志后交给默认的异常捕获类处理
    public static final Thread.UncaughtExceptionHandler crashHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            // Records that the previous handler was already called, so the catch block does not
            // call it a second time if that handler throws.
            boolean handedOff = false;
            try {
                // A null throwable produces no report. It is passed on as null, or, with no
                // previous handler, the thread waits two seconds, kills the process and exits with
                // status 1.
                if (e == null) {
                    if (getDefaultHandler() != null) {
                        handedOff = true;
                        getDefaultHandler().uncaughtException(thread, null);
                    } else {
                        try {
                            Thread.sleep(2000L);
                        } catch (Exception ignored) {
                        }

                        Process.killProcess(Process.myPid());
                        System.exit(1);
                    }
                } else {

                    StringBuilder abortLog = new StringBuilder();
                    abortLog.append("************* Log Head ****************\n");
                    // The pattern has no year, so the report shows only month, day and time of
                    // day.
                    abortLog.append("Time Of Crash      : " + ((Format) getDateFormat().clone()).format(new Date(System.currentTimeMillis())) + "\n");
                    abortLog.append("Device Manufacturer: " + Build.MANUFACTURER + "\n");
                    abortLog.append("Device Model       : " + Build.MODEL + "\n");
                    abortLog.append("Android Version    : " + Build.VERSION.RELEASE + "\n");
                    abortLog.append("Android SDK        : " + Build.VERSION.SDK_INT + "\n");
                    abortLog.append("App VersionName    : " + CrashHandler.getVersionName() + "\n");
                    abortLog.append("App VersionCode    : " + CrashHandler.getVersionCode() + "\n");

                    abortLog.append("SDK VersionCode    : 3.0.4.0\n");


                    abortLog.append("************* Log Head ****************\n\n");

                    // The deepest cause comes first, followed by each wrapping exception.
                    abortLog.append(StackTraceUtils.getStackTraceString(e));

                    // Crashes outside these matches still reach the callback and the previous
                    // handler but are never stored for upload.
                    if (abortLog.toString().contains("com.bravavik.android") || (!StringUtils.isEmpty(getAppId()) && abortLog.toString().contains(getAppId()))) {

                        String crashContent = abortLog.toString();

                        // Built as type "2", the same type init uses when it resends a cached
                        // report.
                        CacheManager.put("tuia_sdk_app_crash:"+getAppKey(), StringUtils.buildReport(App.getContext(), getAppType(), getChannel(), getAppKey(), crashContent, "2"));
                    }

                    if (getCrashListener() != null) {
                        getCrashListener().onCrash(abortLog.toString(), e);
                    }

                    if (getDefaultHandler() != null) {
                        //  使用默认的异常捕获类处理
                        handedOff = true;
                        getDefaultHandler().uncaughtException(thread, e);
                    }
                }
            } catch (Exception e1) {
                // Anything thrown while logging is printed; the crash still goes to the previous
                // handler, or the process ends when there is none.
                e1.printStackTrace();
                if (!handedOff) {
                    if (getDefaultHandler() != null) {
                        getDefaultHandler().uncaughtException(thread, e);
                    } else {
                        Process.killProcess(Process.myPid());
                        System.exit(1);
                    }
                }
            }

        }
    };

    /**
     * 初始化
     */
    @SuppressLint("MissingPermission")
    public static void init(Context context, final String appId, final int appType, String channel) {
        // The handler and reportCrash read these statics, so they are set before anything is
        // installed or sent.
        CrashHandler.appId = appId;
        CrashHandler.appType = appType;
        CrashHandler.channel = channel;

        try {
            installHandler("");

            // Runs before the cache lookup because reportCrash generates appKey when it is empty,
            // and the lookup key needs it.
            reportCrash("", "1");

            String str = CacheManager.get("tuia_sdk_app_crash:" + appKey);
            if (!StringUtils.isEmpty(str)) {
                // On success, the request callback empties this cache entry.
                reportCrash(str, "2");
            }
        } catch (Exception e) {
            // Failures are only printed, so init does not pass an Exception on to its caller.
            e.printStackTrace();
        }
    }

    /**
     * 注册异常捕获组件
     */
    public static void installHandler(String url) {
        setCrashListener(url, null);

    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String appId;

    public static String getAppId() {
        return appId;
    }

    public static int appType;

    public static int getAppType() {
        return appType;
    }


    public static String getAppKey() {
        return appKey;
    }

    public static String channel;

    public static String getChannel() {
        return channel;
    }

    public static CrashCallback getCrashListener() {
        return crashListener;
    }


    /**
     * Each call makes crashHandler the process default again. defaultHandler is not changed, since
     * it was fixed when the class loaded.
     */
    public static void setCrashListener(final String apiUrl, final CrashCallback listener) {
        crashListener = listener;
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }


    public static void reportCrash(String s, String type) {


        try {

            // Without a context no report is built or sent.
            if (App.getContext() == null)
                return;

            // Both values are regenerated when either one is missing, so the pair always comes
            // from the same call.
            if (StringUtils.isEmpty(appKey) || StringUtils.isEmpty(appSecret)) {
                appKey = StringUtils.generateAppKey();
                appSecret = StringUtils.generateAppSecret();
            }
            // If the generators still give an empty value, nothing is sent.
            if (StringUtils.isEmpty(appKey) || StringUtils.isEmpty(appSecret)) {
                return;
            }


            long now = System.currentTimeMillis();
            String md = "";
            // An empty s means a fresh report with empty content for this type. Otherwise s is a
            // report already built, as the cached one is, and is sent unchanged.
            if (StringUtils.isEmpty(s)) {
                md = StringUtils.buildReport(App.getContext(), appType, channel, appKey, "", type);
            } else {
                md = s;
            }


            // b lies in [1, 10), so nonce ranges from 100000 to 999999. For example, b = 5.5 gives
            // 550000.
            double b = Math.random() * 9 + 1;
            int nonce = (int) (b * 100000);

            // Field names and their order make up the signed text, e.g.
            // "appSecret=S&md=M&nonce=550000&timestamp=T". The same now is sent as "time", and
            // appSecret itself goes into params only through this digest.
            String beforeMd5 = "appSecret=" + appSecret + "&md=" + md + "&nonce=" + nonce + "&timestamp=" + now;

            // sign is StringUtils.md5 of that text. It travels in params as "signature".
            String sign = StringUtils.md5(beforeMd5);

            HashMap<String, Object> params = new HashMap<>();

            params.put("time", now);
            params.put("appKey", appKey);
            params.put("nonce", nonce);
            params.put("signature", sign);
            params.put("md", md);


            // The sorted params (time, appKey, nonce, signature and md) are encrypted with the
            // constant key. The request body is a JSON object carrying only this result under
            // "sign".
            String signature = StringUtils.encrypt(ParamUtils.sortParams(params), FoxBaseConstants.KEY_SECRET);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sign", signature);
            params.put("sign", signature);


            PostRequest<String> postRequest = OkGo.<String>post(FoxBaseUrl.BASE_SDK_REPORTCRASH).upJson(jsonObject.toString());

            // The request runs asynchronously, so reportCrash returns before any callback fires.
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {

                        // Any response with a non-null body counts as sent. The body's content is
                        // not checked.
                        if (response != null && response.getBody() != null) {

                            //说明发送成功了
                            if (!StringUtils.isEmpty(type) && type.contains("2")) {

                                CacheManager.put("tuia_sdk_app_crash:" + getAppKey(), "");

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        } catch (Exception e) {

            e.printStackTrace();

        }

    }


}
