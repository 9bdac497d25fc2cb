package com.anythink.core.api;

import android.content.Context;

import com.anythink.core.common.setting.ConsentManager;

/** The SDK's public switches. */
public final class ATSDK {

    /** Whether the EU check found this device in EU traffic. */
    public static boolean isEUTraffic(Context context) {
        return ConsentManager.getInstance(context).isEuUser();
    }
}
