// Stand-in for the Pangle (CSJ) ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) { return new TTAdNative(context); }
    public TTGlobalAppDownloadController getGlobalAppDownloadController(Context context) { return new TTGlobalAppDownloadController(); }
    public void requestPermissionIfNecessary(Context context) { }
    public TTAdManager setAppId(String appId) { return this; }
    public TTAdManager setName(String name) { return this; }
}
