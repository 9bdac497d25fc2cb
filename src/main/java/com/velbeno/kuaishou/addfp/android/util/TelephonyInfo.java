package com.velbeno.kuaishou.addfp.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The phone service the id module reads SIM and device ids from. */
public final class TelephonyInfo {
    private static volatile TelephonyInfo instance;

    public final TelephonyManager phoneReader;

    private TelephonyInfo(Context context) {
        phoneReader = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static TelephonyInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (TelephonyInfo.class) {
                if (instance == null) {
                    instance = new TelephonyInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
