// Stand-in for the ByteDance adnet HTTP stack (not served by any registry): only the members that AdNetSdk and ResponseCallback use.
package com.bytedance.sdk.adnet.manager;

import android.content.Context;

/** No connection is opened ahead of a request. */
public final class AdNetManager {

    private static AdNetManager instance;

    public static synchronized AdNetManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdNetManager();
        }
        return instance;
    }

    public void prepare() {
    }

    public void start() {
    }

    public static void warmUp(Context context) {
    }
}
