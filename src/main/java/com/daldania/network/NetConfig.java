package com.daldania.network;

/** Base URL of the app's API and the server time (seconds) that the signing interceptor keeps. */
public class NetConfig {

    public static long time;

    /** Host of the ad CDN (position configs). */
    public static String cdnUrl = "http://cdn.example/";

    private static String url;

    private static boolean isDebug;

    public static void setDatas(String url, boolean isDebug) {
        NetConfig.url = url.endsWith("/") ? url : url + "/";
        NetConfig.isDebug = isDebug;
    }

    public static String getUrl() {
        return url;
    }
}
