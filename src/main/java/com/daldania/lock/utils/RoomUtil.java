/*
 * Holds device brand name constants and compares the device brand against them without regard to
 * case; only vivo and Xiaomi have check methods.
 */
package com.daldania.lock.utils;

import android.os.Build;

public class RoomUtil {
    public static final String BRAND_HUAWEI = "HUAWEI";
    public static final String BRAND_XIAOMI = "xiaomi";
    public static final String BRAND_MEIZU = "Meizu";
    public static final String BRAND_LE_MOBILE = "LeMobile";
    public static final String BRAND_OPPO = "OPPO";
    public static final String BRAND_VIVO = "vivo";
    public static final String BRAND_HONOR = "HONOR";
    public static final String BRAND_NOVA = "nova";

    public static final String BRAND_HTC = "htc";
    public static final String BRAND_SONY = "sony";
    public static final String BRAND_SAMSUNG = "samsung";
    public static final String BRAND_LG = "lg";
    public static final String BRAND_REDMI = "Redmi";
    public static final String BRAND_LENOVO = "lenovo";
    public static final String BRAND_HUAWEI_MIXED ="Huawei";

    /**
     * Read from Build.BRAND when the class loads. It is public and not final, so reassigning it
     * changes the result of every check; for example, the brand "Xiaomi" matches "xiaomi" through
     * equalsIgnoreCase.
     */
    public static String deviceBrand = Build.BRAND;

    public static boolean isVivo(){
        return BRAND_VIVO.equalsIgnoreCase(deviceBrand);
    }
    public static boolean isXiaomi(){
        return BRAND_XIAOMI.equalsIgnoreCase(deviceBrand);
    }
}
