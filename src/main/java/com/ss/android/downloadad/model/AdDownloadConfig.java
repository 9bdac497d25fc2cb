/*
 * Holds the settings for one ad-driven app download and exposes them through the DownloadConfig
 * getters. A caller fills the nested AdConfigBuilder through its setters or by assigning its
 * public fields, then calls build(). build() passes the builder to a private constructor, which
 * copies every field into the matching config field through the builder's static accessors. The
 * config's fields stay public and mutable after building, and three setters change them in place.
 * Only isPatchMimeEnabled computes its result; every other getter returns a stored field.
 */
package com.ss.android.downloadad.model;

import com.ss.android.download.api.data.DownloadRequest;
import com.ss.android.download.api.data.DownloadUrl;
import com.ss.android.download.core.model.DownloadConfig;
import com.ss.android.download.util.DownloadUtils;
import com.ss.android.socialbase.downloader.aidl.FileUriProvider;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdDownloadConfig implements DownloadConfig {
    public String logExtra;
    public long adId;
    public String appName;
    public String packageName;
    public String deepLink;
    /**
     * Holds the same Map instance as the builder, not a copy, so later changes to the builder's
     * map show up here as well.
     */
    public Map<String, String> headers;
    public boolean showDialog;
    public boolean showNotification;
    public boolean allowMobileData;
    public JSONObject jsonParams;
    public boolean autoOpen;
    public String iconUrl;
    public String description;
    public boolean interceptEnabled;
    public String adSource;
    public String title;
    public long extraValue;
    public int openMode;
    public String openUrl;
    public DownloadRequest appInfo;
    public boolean ready;
    public int downloadType;
    /**
     * Like clickTrackUrls, extraJson and jsonParams, this is the builder's own object reference,
     * so both sides see any change made to its contents.
     */
    public List<String> trackUrls;
    public JSONObject extraJson;
    public String downloadUrl;
    public List<String> clickTrackUrls;
    public DownloadUrl networkConfig;
    public boolean forceWifi;
    public FileUriProvider taskConfig;
    public String logTag;
    /**
     * Keeps the builder's value, which is 2 unless the caller assigns the builder field directly,
     * since the builder has no setter for it.
     */
    public int maxRetry;
    /**
     * Stays 0 unless the builder field is assigned directly, because the builder offers no setter
     * for it and nothing else computes it.
     */
    public long expireTime;

    /**
     * Unlike the other setters, this one returns void and so cannot be chained; it overwrites the
     * value copied from the builder's setExtraValueLong.
     */
    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }

    /**
     * Replaces the URL copied at build time and returns this, so it can be chained after build().
     */
    public AdDownloadConfig setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public List<String> getClickTrackUrls() {
        return clickTrackUrls;
    }


    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public long getAdId() {
        return adId;
    }

    @Override
    public String getLogTag() {
        return logTag;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean isShowDialog() {
        return showDialog;
    }

    @Override
    public boolean isShowNotification() {
        return showNotification;
    }

    @Override
    public boolean isAllowMobileData() {
        return allowMobileData;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public JSONObject getJsonParams() {
        return jsonParams;
    }

    @Override
    public boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    @Override
    public int getOpenMode() {
        return openMode;
    }

    @Override
    public String getOpenUrl() {
        return openUrl;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getAdSource() {
        return adSource;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    @Override
    public DownloadRequest getAppInfo() {
        return appInfo;
    }

    @Override
    public List<String> getTrackUrls() {
        return trackUrls;
    }

    @Override
    public JSONObject getExtraJson() {
        return extraJson;
    }

    @Override
    public int getDownloadType() {
        return downloadType;
    }

    @Override
    public DownloadUrl getNetworkConfig() {
        return networkConfig;
    }

    @Override
    public boolean isForceWifi() {
        return forceWifi;
    }

    @Override
    public FileUriProvider getTaskConfig() {
        return taskConfig;
    }

    /**
     * Builds settings from the JSON params through DownloadSettings.getConfig and passes
     * getDeepLink() as the string compared with the patch type. The result is true only when that
     * string equals "application/ttpatch" and the apk_update_handler_enable setting reads 1. A
     * null deep link gives false.
     */
    @Override
    public boolean isPatchMimeEnabled() {
        return DownloadUtils.isPatchMimeEnabled(DownloadSettings.getConfig(getJsonParams()), getDeepLink());
    }

    @Override
    public int getMaxRetry() {
        return maxRetry;
    }

    /**
     * Private, so instances come only from AdConfigBuilder.build(). It copies all 32 fields by
     * plain assignment, which fixes primitives and strings at build time. Lists, the header map,
     * JSON objects and the other object fields stay shared with the builder.
     */
    private AdDownloadConfig(AdConfigBuilder builder) {

        adId = AdConfigBuilder.getAdId(builder);
        extraValue = AdConfigBuilder.getExtraValue(builder);
        ready = AdConfigBuilder.isReady(builder);
        downloadType = AdConfigBuilder.getDownloadType(builder);
        adSource = AdConfigBuilder.getAdSource(builder);
        title = AdConfigBuilder.getTitle(builder);
        logExtra = AdConfigBuilder.getLogExtra(builder);
        appInfo = AdConfigBuilder.getAppInfo(builder);
        // The accessor returns a raw List, so this assignment to List<String> is unchecked. A list
        // holding non-String elements fails only when an element is read as a String.
        trackUrls = AdConfigBuilder.getTrackUrls(builder);
        extraJson = AdConfigBuilder.getExtraJson(builder);
        downloadUrl = AdConfigBuilder.getDownloadUrl(builder);
        clickTrackUrls = AdConfigBuilder.getClickTrackUrls(builder);
        appName = AdConfigBuilder.getAppName(builder);
        packageName = AdConfigBuilder.getPackageName(builder);
        deepLink = AdConfigBuilder.getDeepLink(builder);
        headers = AdConfigBuilder.getHeaders(builder);
        showDialog = AdConfigBuilder.isShowDialog(builder);
        showNotification = AdConfigBuilder.isShowNotification(builder);
        allowMobileData = AdConfigBuilder.isAllowMobileData(builder);
        jsonParams = AdConfigBuilder.getJsonParams(builder);
        autoOpen = AdConfigBuilder.isAutoOpen(builder);
        iconUrl = AdConfigBuilder.getIconUrl(builder);
        description = AdConfigBuilder.getDescription(builder);
        interceptEnabled = AdConfigBuilder.isInterceptEnabled(builder);
        openMode = AdConfigBuilder.getOpenMode(builder);
        openUrl = AdConfigBuilder.getOpenUrl(builder);
        networkConfig = AdConfigBuilder.getNetworkConfig(builder);
        forceWifi = AdConfigBuilder.isForceWifi(builder);
        taskConfig = AdConfigBuilder.getTaskConfig(builder);
        logTag = AdConfigBuilder.getLogTag(builder);
        expireTime = AdConfigBuilder.getExpireTime(builder);
        maxRetry = AdConfigBuilder.getMaxRetry(builder);

    }

    /**
     * Overwrites the title in place after building and returns this so it can be chained.
     */
    public AdDownloadConfig setTitle(String title) {
        this.title = title;
        return this;
    }


    /**
     * A mutable builder whose fields start at the defaults set below; anything left untouched is
     * 0, false or null. Fields such as headers, jsonParams, iconUrl, description, autoOpen,
     * allowMobileData, logTag and maxRetry have no setter, so callers assign them directly before
     * build().
     */
    public static final class AdConfigBuilder {

        public long adId;

        public String appName;

        public String packageName;

        public String deepLink;

        public Map<String, String> headers;

        /**
         * Together with showNotification, this starts true, so a builder used without changes
         * yields a config that reports both as enabled.
         */
        public boolean showDialog = true;

        public boolean showNotification = true;

        public boolean allowMobileData = false;

        public JSONObject jsonParams;

        public boolean autoOpen = true;

        public String iconUrl;

        public String description;

        public boolean interceptEnabled;

        public long extraValue;

        public int openMode;

        public String openUrl;

        public String adSource;

        public String title;

        public DownloadRequest appInfo;

        /**
         * Starts true, so isReady() on a config built from an untouched builder returns true.
         */
        public boolean ready = true;

        public int downloadType;

        public List<String> trackUrls;

        public JSONObject extraJson;

        public String downloadUrl;

        public String logExtra;

        public List<String> clickTrackUrls;

        public DownloadUrl networkConfig;

        public boolean forceWifi;

        public FileUriProvider taskConfig;

        public String logTag;

        public int maxRetry = 2;

        public long expireTime;


        public AdConfigBuilder() {
        }

        /**
         * These static accessors take the builder as an argument, and the config's private
         * constructor calls them to read each field.
         */
        public static boolean isReady(AdConfigBuilder builder) {
            return builder.ready;
        }

        public static DownloadUrl getNetworkConfig(AdConfigBuilder builder) {
            return builder.networkConfig;
        }

        public static boolean isForceWifi(AdConfigBuilder builder) {
            return builder.forceWifi;
        }

        public static FileUriProvider getTaskConfig(AdConfigBuilder builder) {
            return builder.taskConfig;
        }

        public static String getLogTag(AdConfigBuilder builder) {
            return builder.logTag;
        }


        public static int getMaxRetry(AdConfigBuilder builder) {
            return builder.maxRetry;
        }

        public static long getExpireTime(AdConfigBuilder builder) {
            return builder.expireTime;
        }

        public static long getAdId(AdConfigBuilder builder) {
            return builder.adId;
        }

        public static long getExtraValue(AdConfigBuilder builder) {
            return builder.extraValue;
        }

        public static int getDownloadType(AdConfigBuilder builder) {
            return builder.downloadType;
        }

        public static String getAdSource(AdConfigBuilder builder) {
            return builder.adSource;
        }

        public static String getTitle(AdConfigBuilder builder) {
            return builder.title;
        }

        public static DownloadRequest getAppInfo(AdConfigBuilder builder) {
            return builder.appInfo;
        }

        public static String getLogExtra(AdConfigBuilder builder) {
            return builder.logExtra;
        }

        /**
         * Returns the raw List type; see the unchecked assignment in the config constructor.
         */
        public static List getTrackUrls(AdConfigBuilder builder) {
            return builder.trackUrls;
        }

        public static JSONObject getExtraJson(AdConfigBuilder builder) {
            return builder.extraJson;
        }

        public static List getClickTrackUrls(AdConfigBuilder builder) {
            return builder.clickTrackUrls;
        }

        public static String getDownloadUrl(AdConfigBuilder builder) {
            return builder.downloadUrl;
        }

        public static String getAppName(AdConfigBuilder builder) {
            return builder.appName;
        }

        public static boolean isShowNotification(AdConfigBuilder builder) {
            return builder.showNotification;
        }

        public static String getDeepLink(AdConfigBuilder builder) {
            return builder.deepLink;
        }

        public static String getPackageName(AdConfigBuilder builder) {
            return builder.packageName;
        }

        public static Map getHeaders(AdConfigBuilder builder) {
            return builder.headers;
        }

        public static boolean isShowDialog(AdConfigBuilder builder) {
            return builder.showDialog;
        }

        public static JSONObject getJsonParams(AdConfigBuilder builder) {
            return builder.jsonParams;
        }

        public static boolean isAllowMobileData(AdConfigBuilder builder) {
            return builder.allowMobileData;
        }

        public static boolean isAutoOpen(AdConfigBuilder builder) {
            return builder.autoOpen;
        }

        public static String getDescription(AdConfigBuilder builder) {
            return builder.description;
        }

        public static String getIconUrl(AdConfigBuilder builder) {
            return builder.iconUrl;
        }

        public static boolean isInterceptEnabled(AdConfigBuilder builder) {
            return builder.interceptEnabled;
        }

        public static int getOpenMode(AdConfigBuilder builder) {
            return builder.openMode;
        }

        public static String getOpenUrl(AdConfigBuilder builder) {
            return builder.openUrl;
        }

        /**
         * Each setter assigns one field and returns this, so calls chain and end in build().
         */
        public AdConfigBuilder setExtraJson(JSONObject extraJson) {
            this.extraJson = extraJson;
            return this;
        }

        public AdConfigBuilder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public AdConfigBuilder setAppInfo(DownloadRequest appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public AdConfigBuilder setReady(boolean ready) {
            this.ready = ready;
            return this;
        }

        public AdConfigBuilder setDownloadType(int downloadType) {
            this.downloadType = downloadType;
            return this;
        }

        public AdConfigBuilder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public AdConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AdConfigBuilder setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public AdConfigBuilder setOpenMode(int openMode) {
            this.openMode = openMode;
            return this;
        }

        /**
         * Fills the field the config reads through getExtraValue. The config's own setExtraValue
         * can overwrite it after building.
         */
        public AdConfigBuilder setExtraValueLong(long extraValue) {
            this.extraValue = extraValue;
            return this;
        }

        public AdConfigBuilder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public AdConfigBuilder setInterceptEnabled(boolean interceptEnabled) {
            this.interceptEnabled = interceptEnabled;
            return this;
        }

        /**
         * Named differently from the config's setDownloadUrl, but fills the same value that
         * getDownloadUrl later returns.
         */
        public AdConfigBuilder setDownloadUrlValue(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public AdConfigBuilder setForceWifi(boolean forceWifi) {
            this.forceWifi = forceWifi;
            return this;
        }

        public AdConfigBuilder setDeepLink(String deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public AdConfigBuilder setPackageName(String pkgName) {
            this.packageName = pkgName;
            return this;
        }

        public AdConfigBuilder setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current fields, so one builder can
         * produce several configs. Later builder edits reach earlier configs only through shared
         * list, map or JSON objects.
         */
        public AdDownloadConfig build() {
            return new AdDownloadConfig(this);
        }

    }
}
