// Stand-in for the ByteDance adnet HTTP stack (not served by any registry): only the members that AdNetSdk and ResponseCallback use.
package com.bytedance.sdk.adnet.core;

import android.util.Log;

public final class NetLog {

    public static void e(Throwable throwable, String message) {
        Log.e("AdNet", message, throwable);
    }
}
