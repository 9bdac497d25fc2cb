// Stand-in for the Pangle (CSJ) older manager factory.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManagerFactory {
    public static TTAdManager getInstance(Context context) { return TTAdSdk.getAdManager(); }
}
