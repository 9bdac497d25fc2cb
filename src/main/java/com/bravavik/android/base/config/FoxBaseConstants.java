package com.bravavik.android.base.config;

public final class FoxBaseConstants {
    /** Key the signed report parameters are encrypted with (StringUtils.encrypt). */
    public static String KEY_SECRET = "fox-sdk-report";
}
