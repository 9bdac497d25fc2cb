// Stand-in for the Kuaishou ad SDK entry point: init succeeds, no network.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig config) { }

    public static KsLoadManager getLoadManager() { return LOAD_MANAGER; }
}
