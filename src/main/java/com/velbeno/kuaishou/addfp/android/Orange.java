package com.velbeno.kuaishou.addfp.android;

import android.os.Build;

import java.util.Locale;

/** Tells which phone maker's id service this device has ("KWE_" + maker), or null for another maker. */
public final class Orange {
    private static final String[] MAKERS = {"ASUS", "HUAWEI", "SAMSUNG", "VIVO"};
    private static final Orange instance = new Orange();

    public static Orange getInstance() {
        return instance;
    }

    public String getName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        for (String maker : MAKERS) {
            if (manufacturer.contains(maker)) {
                return "KWE_" + maker;
            }
        }
        return null;
    }
}
