/*
 * Initializes the ad SDK once per process and hands out its manager only after that has happened.
 */
package com.galmetra.helper;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.R;
import com.galmetra.App;

public class TTAdManagerHolder {

    /**
     * Set after the first init attempt, even if that attempt threw. While it is false,
     * getAdManager returns null.
     */
    public static boolean sInit;

    public static TTAdManager getAdManager() {
        if (!sInit) {
            return null;
        }
        return TTAdSdk.getAdManager();
    }

    public static void initWithAppId(Context context, String appId) {
        // Later calls are ignored whatever appId they pass, so the first appId wins.
        if (!sInit) {
            try {
                TTAdSdk.init(context, buildConfig(context, appId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            sInit = true;
        }
    }

    /**
     * Initializes with the app's built-in id.
     */
    public static void init(Context context) {
        initWithAppId(context, "5057147");
    }

    public static TTAdConfig buildConfig(Context context, String appId) {
        // The app name comes from the app_name string resource, and downloads report to an
        // AppDownloadStatusListener built on the given context.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(App.getFormattedString(R.string.app_name))
                .titleBarTheme(0)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                .globalDownloadListener(new AppDownloadStatusListener(context)) //声明穿山甲的全局下载监听器
                .directDownloadNetworkType(4)
                .supportMultiProcess(false) //是否支持多进程
                .build();

    }
}
