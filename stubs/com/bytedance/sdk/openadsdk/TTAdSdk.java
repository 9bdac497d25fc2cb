// Stand-in for the Pangle (CSJ) ad SDK entry point: init succeeds, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) { }

    public static TTAdManager getAdManager() { return MANAGER; }

    /** Answers arrive later on the main thread, as from the real SDK. */
    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
