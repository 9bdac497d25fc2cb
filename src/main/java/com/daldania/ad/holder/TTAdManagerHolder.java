/*
 * Holds static state around the TTAdSdk. init records the download-popup mode and then calls
 * initSdk. initSdk initializes the SDK only once, guarded by the initialized flag. buildConfig
 * reads downloadPopup, so init must set it before the config is built. getAdManager refuses to
 * return a manager until initialization has succeeded.
 */
package com.daldania.ad.holder;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.SystemUtils;

public class TTAdManagerHolder {

    /**
     * Set only after TTAdSdk.init returns without an exception, so a failed init leaves it false
     * and a later call tries again.
     */
    public static boolean initialized;

    public static boolean downloadPopup;  // 是否是下载弹窗的方式

    /**
     * Throws a RuntimeException if called before a successful initSdk.
     */
    public static synchronized TTAdManager getAdManager(){
        if(!initialized){
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }


    public static void initSdk(Context context, String appId, boolean isTestDevice){
        try {
            // Repeated calls after success do nothing, so the first call's appId and test flag
            // stay in effect.
            if(!initialized){
                TTAdSdk.init(context, buildConfig(context, appId,isTestDevice));
                initialized = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void init(Context context, String appId, boolean isTestDevice, boolean isDownloadPopup){
        // Must be assigned before initSdk, because buildConfig reads it. Calling initSdk directly
        // uses whatever value was left here.
        downloadPopup = isDownloadPopup;
        initSdk(context, appId,isTestDevice);
    }

    public static TTAdConfig buildConfig(Context context, String appId, boolean isTestDevice){
        String appName = SystemUtils.getAppName(context);
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
               .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(appName)
               .titleBarTheme(1)
               .allowShowNotify(true) //是否允许sdk展示通知栏提示
               .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
               .debug(isTestDevice) //测试阶段打开，可以通过日志排查问题
                .supportMultiProcess(true);

        builder.needClearTaskReset();

        LuBanLog.logMessage("弹窗===========isDownloadPop======="+downloadPopup);

        // Popup mode passes one network-type code and the other mode passes three. Because the
        // config is built only during the first successful init, changing downloadPopup afterwards
        // does not change it.
        if(downloadPopup){
            builder.directDownloadNetworkType(2);
        }else{
            builder.directDownloadNetworkType(4,3,5);
        }
        return builder.build();

    }


}
