/*
 * Download item bean implementing DownloadItem that stores the url, names, package, checksum,
 * flags and arbitrary extra data as public fields. Values arrive in one of two ways. Either
 * DownloadInfoBuilder's public fields are assigned directly and build() hands the builder to the
 * private constructor, or the public no-arg constructor is used and the fields are assigned
 * afterwards. Several interface methods return fixed values rather than stored fields: getIcon and
 * getExtraJson return null, and getStatus returns 0.
 */
package com.ss.android.download.api.model;

import org.json.JSONObject;

/**
 * 下载信息bean
 */

@Deprecated
public class DownloadInfo implements DownloadItem {

    /**
     * The builder has no setter methods, so callers assign its public fields directly. The private
     * constructor reads those fields through the builder's static getters.
     */
    public static final class DownloadInfoBuilder {

        public String title;
        public String url;
        public boolean enableNotify;
        public String mimeType;
        public String name;
        public String packageName;
        public String versionName;
        public String md5;
        public String extra;
        public String tag;
        public String filePath;
        public String fileName;
        /**
         * Untyped extra payload that getExtraData returns as the same reference.
         */
        public Object extraData;
        public boolean isAd;
        public boolean visible;
        public boolean preload;
        public String appIcon;

        public static String getTag(DownloadInfoBuilder builder) {
            return builder.tag;
        }

        public static String getUrl(DownloadInfoBuilder builder) {
            return builder.url;
        }

        public static boolean isEnableNotify(DownloadInfoBuilder builder) {
            return builder.enableNotify;
        }

        public static String getMimeType(DownloadInfoBuilder builder) {
            return builder.mimeType;
        }

        public static String getName(DownloadInfoBuilder builder) {
            return builder.name;
        }

        public static String getVersionName(DownloadInfoBuilder builder) {
            return builder.versionName;
        }

        public static String getPackageName(DownloadInfoBuilder builder) {
            return builder.packageName;
        }

        public static String getMd5(DownloadInfoBuilder builder) {
            return builder.md5;
        }

        public static String getExtra(DownloadInfoBuilder builder) {
            return builder.extra;
        }

        public static String getFilePath(DownloadInfoBuilder builder) {
            return builder.filePath;
        }

        public static String getFileName(DownloadInfoBuilder builder) {
            return builder.fileName;
        }

        public static Object getExtraData(DownloadInfoBuilder builder) {
            return builder.extraData;
        }

        public static boolean isVisible(DownloadInfoBuilder builder) {
            return builder.visible;
        }

        public static boolean isAd(DownloadInfoBuilder builder) {
            return builder.isAd;
        }

        public static boolean isPreload(DownloadInfoBuilder builder) {
            return builder.preload;
        }

        public static String getAppIcon(DownloadInfoBuilder builder) {
            return builder.appIcon;
        }

        public static String getTitle(DownloadInfoBuilder builder) {
            return builder.title;
        }

        /**
         * Each call creates a separate DownloadInfo from the builder's current fields.
         */
        public DownloadInfo build() {
            return new DownloadInfo(this);
        }
    }

    /**
     * Copies every builder field once, so the new object keeps no link to the builder. extraData,
     * however, still refers to the same object the builder holds.
     */
    private DownloadInfo(final DownloadInfoBuilder builder) {
        url = DownloadInfoBuilder.getUrl(builder);
        enableNotify = DownloadInfoBuilder.isEnableNotify(builder);
        mimeType = DownloadInfoBuilder.getMimeType(builder);
        name = DownloadInfoBuilder.getName(builder);
        packageName = DownloadInfoBuilder.getPackageName(builder);
        versionName = DownloadInfoBuilder.getVersionName(builder);
        md5 = DownloadInfoBuilder.getMd5(builder);
        extra = DownloadInfoBuilder.getExtra(builder);
        tag = DownloadInfoBuilder.getTag(builder);
        filePath = DownloadInfoBuilder.getFilePath(builder);
        fileName = DownloadInfoBuilder.getFileName(builder);
        extraData = DownloadInfoBuilder.getExtraData(builder);
        isAd = DownloadInfoBuilder.isAd(builder);
        visible = DownloadInfoBuilder.isVisible(builder);
        preload = DownloadInfoBuilder.isPreload(builder);
        appIcon = DownloadInfoBuilder.getAppIcon(builder);
        title = DownloadInfoBuilder.getTitle(builder);
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String title;
    public String url;
    public String mimeType;
    public String name;
    /**
     * tag, fileName, extra, preload, visible and appIcon have no getter in this class and can be
     * reached only as public fields.
     */
    public String tag;
    public String fileName;
    public String filePath;
    public String versionName;
    public String packageName;
    public String extra;
    public String md5;
    public boolean preload;
    public boolean enableNotify;
    public boolean visible;
    public boolean isAd;
    /**
     * Stored here, but getIcon does not return it and always yields null instead.
     */
    public String appIcon;

    @Override
    public String getIcon() {
        return null;
    }

    /**
     * Always returns 0, because the bean holds no status field.
     */
    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public Object getExtraData() {
        return extraData;
    }

    public Object extraData;

    @Override
    public boolean isEnableNotify() {
        return enableNotify;
    }

    /**
     * Leaves every field at its Java default, null or false, ready for direct assignment.
     */
    public DownloadInfo() {
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public boolean isAd() {
        return isAd;
    }

    /**
     * Always returns null, because the extra string field is not turned into JSON here.
     */
    @Override
    public JSONObject getExtraJson() {
        return null;
    }

}
