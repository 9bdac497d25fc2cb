package com.bravavik.android.base.config;

/** The SDK's server addresses: settings, so a run can point them at another server. */
public final class FoxBaseUrl {
    public static String BASE_URL = "https://fox-sdk.example/";
    public static String BASE_SDK_REPORTCRASH = BASE_URL + "sdk/crash";
    public static String BASE_SDK_DSMLOG = BASE_URL + "sdk/log";

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        BASE_SDK_REPORTCRASH = baseUrl + "sdk/crash";
        BASE_SDK_DSMLOG = baseUrl + "sdk/log";
    }
}
