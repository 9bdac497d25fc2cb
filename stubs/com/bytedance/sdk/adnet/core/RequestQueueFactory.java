// Stand-in for the ByteDance adnet HTTP stack (not served by any registry): only the members that AdNetSdk and ResponseCallback use.
package com.bytedance.sdk.adnet.core;

import android.content.Context;

public final class RequestQueueFactory {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
