// Stand-in for the ByteDance adnet HTTP stack (not served by any registry): only the members that AdNetSdk and ResponseCallback use.
package com.bytedance.sdk.adnet.callback;

import android.content.Context;

public final class NetConfigManager {

    private static final NetConfigManager INSTANCE = new NetConfigManager();

    public static NetConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean coreProcess) {
    }
}
