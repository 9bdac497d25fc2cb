/*
 * Holds an app's key, name, channel and region as public fields, each with a plain getter and
 * setter; the nested Constants class carries a version string that all callers share.
 */
package com.anythink.core.common.model;

public final class AppInfo {
    public String appKey;
    public String appName;
    public String channel;
    public String region;

    public final String getRegion() {
        return this.region;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public static final class Constants {
        /**
         * Static but not final, so any code can reassign it for every user of the class.
         */
        public static String versionCode = "5";
    }


}
