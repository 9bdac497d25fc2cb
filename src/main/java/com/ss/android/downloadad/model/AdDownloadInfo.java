/*
 * Describes the app file an ad download delivers: names, ids, URL, local path and file name, MIME
 * type, version code, notification and Wi-Fi flags, an event tag and extra JSON. It exposes these
 * through the DownloadInfo getters. Instances come either from the public no-argument constructor
 * with fields assigned directly, or from AdInfoBuilder. The builder's build() passes it to a
 * private constructor that copies all 14 fields through static accessors. The two routes differ in
 * one default: the builder starts with notifications enabled, while the bare constructor leaves
 * enableNotification false.
 */
package com.ss.android.downloadad.model;

import com.ss.android.download.core.model.DownloadInfo;

import org.json.JSONObject;

public class AdDownloadInfo implements DownloadInfo {

    @Override
    public String getEventTag() {
        return eventTag;
    }

    public String appName;


    public String appId;


    public String appVersion;


    public String appPackage;


    public String downloadUrl;


    public String filePath;


    public String fileName;


    public String mimeType;


    /**
     * Marked transient, so if an instance goes through Java serialization this field comes back
     * null while the rest are kept.
     */
    public transient Object tag;


    public int versionCode;


    public boolean enableNotification;


    public boolean onlyWifi;
    public JSONObject extraJson;
    public String eventTag;

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getAppPackage() {
        return appPackage;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public boolean isEnableNotification() {
        return enableNotification;
    }

    @Override
    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    @Override
    public JSONObject getExtraJson() {
        return extraJson;
    }

    /**
     * Leaves every field at null, 0 or false, including enableNotification, which the builder
     * instead starts as true.
     */
    public AdDownloadInfo() {
    }

    /**
     * Plain assignments, so extraJson and tag remain the same objects the builder holds.
     */
    private AdDownloadInfo(AdInfoBuilder builder) {
        appName = AdInfoBuilder.getAppName(builder);
        appId = AdInfoBuilder.getAppId(builder);
        appVersion = AdInfoBuilder.getAppVersion(builder);
        appPackage = AdInfoBuilder.getAppPackage(builder);
        downloadUrl = AdInfoBuilder.getDownloadUrl(builder);
        filePath = AdInfoBuilder.getFilePath(builder);
        fileName = AdInfoBuilder.getFileName(builder);
        mimeType = AdInfoBuilder.getMimeType(builder);
        tag = AdInfoBuilder.getTag(builder);
        versionCode = AdInfoBuilder.getVersionCode(builder);
        enableNotification = AdInfoBuilder.isEnableNotification(builder);
        onlyWifi = AdInfoBuilder.isOnlyWifi(builder);
        eventTag = AdInfoBuilder.getEventTag(builder);
        extraJson = AdInfoBuilder.getExtraJson(builder);
    }

    /**
     * appVersion, tag and extraJson have no setter here, so callers assign those public fields
     * directly before build().
     */
    public static final class AdInfoBuilder {

        public String appName;


        public String appId;


        public String appVersion;


        public String appPackage;


        public String downloadUrl;


        public String filePath;


        public String fileName;


        public String mimeType;


        public Object tag;


        public int versionCode;


        /**
         * Defaults to true, so built infos report notifications enabled unless
         * setEnableNotification(false) is called.
         */
        public boolean enableNotification = true;


        public boolean onlyWifi = false;
        public JSONObject extraJson;
        public String eventTag;


        public AdInfoBuilder() {
        }

        public static Object getTag(AdInfoBuilder builder) {
            return builder.tag;
        }

        public static String getAppName(AdInfoBuilder builder) {
            return builder.appName;
        }

        public static String getAppId(AdInfoBuilder builder) {
            return builder.appId;
        }

        public static String getAppVersion(AdInfoBuilder builder) {
            return builder.appVersion;
        }

        public static String getAppPackage(AdInfoBuilder builder) {
            return builder.appPackage;
        }

        public static String getFilePath(AdInfoBuilder builder) {
            return builder.filePath;
        }

        public static String getDownloadUrl(AdInfoBuilder builder) {
            return builder.downloadUrl;
        }

        public static String getFileName(AdInfoBuilder builder) {
            return builder.fileName;
        }

        public static String getMimeType(AdInfoBuilder builder) {
            return builder.mimeType;
        }

        public static int getVersionCode(AdInfoBuilder builder) {
            return builder.versionCode;
        }

        public static boolean isEnableNotification(AdInfoBuilder builder) {
            return builder.enableNotification;
        }

        public static boolean isOnlyWifi(AdInfoBuilder builder) {
            return builder.onlyWifi;
        }

        public static JSONObject getExtraJson(AdInfoBuilder builder) {
            return builder.extraJson;
        }

        public static String getEventTag(AdInfoBuilder builder) {
            return builder.eventTag;
        }

        /**
         * Accepts and discards the flag without changing any field, returning the builder so
         * chained calls keep working.
         */
        @Deprecated
        public AdInfoBuilder setLegacyFlag(boolean flag) {
            return this;
        }

        /**
         * Ignores its argument and leaves fileName untouched; setFileName is the setter that
         * actually stores a file name.
         */
        @Deprecated
        public AdInfoBuilder setLegacyName(String fileName) {
            return this;
        }

        public AdInfoBuilder setEventTag(String eventTag) {
            this.eventTag = eventTag;
            return this;
        }

        public AdInfoBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public AdInfoBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Stores into appPackage, which is the field getAppPackage returns on the built info.
         */
        public AdInfoBuilder setPackageName(String pkgName) {
            this.appPackage = pkgName;
            return this;
        }

        public AdInfoBuilder setDownloadUrl(String url) {
            this.downloadUrl = url;
            return this;
        }

        public AdInfoBuilder setFileName(String name) {
            this.fileName = name;
            return this;
        }

        public AdInfoBuilder setFilePath(String path) {
            this.filePath = path;
            return this;
        }

        public AdInfoBuilder setMimeType(String mime) {
            this.mimeType = mime;
            return this;
        }

        public AdInfoBuilder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public AdInfoBuilder setOnlyWifi(boolean onlyWifi) {
            this.onlyWifi = onlyWifi;
            return this;
        }

        public AdInfoBuilder setEnableNotification(boolean enableNotification) {
            this.enableNotification = enableNotification;
            return this;
        }

        /**
         * Each call creates a new info from the current fields, so one builder can produce several
         * independent instances, apart from any shared objects.
         */
        public AdDownloadInfo build() {
            return new AdDownloadInfo(this);
        }
    }
}
