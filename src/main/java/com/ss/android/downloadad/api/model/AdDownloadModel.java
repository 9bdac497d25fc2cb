package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.data.DownloadRequest;
import com.ss.android.download.api.download.DownloadModel;

import org.json.JSONObject;

/** The app that an ad downloads, built from an ad's fields. */
public class AdDownloadModel implements DownloadModel {
    private final long adId;
    private final long extraValue;
    private final String logExtra;
    private final String packageName;
    private final JSONObject extra;
    private final boolean isAd;
    private final int versionCode;
    private final String versionName;
    private final String downloadUrl;
    private final int modelType;
    private final String mimeType;
    private final String appName;
    private final DownloadRequest deepLink;

    private AdDownloadModel(Builder b) {
        adId = b.adId;
        extraValue = b.extraValue;
        logExtra = b.logExtra;
        packageName = b.packageName;
        extra = b.extra;
        isAd = b.isAd;
        versionCode = b.versionCode;
        versionName = b.versionName;
        downloadUrl = b.downloadUrl;
        modelType = b.modelType;
        mimeType = b.mimeType;
        appName = b.appName;
        deepLink = b.deepLink;
    }

    @Override
    public boolean enablePatchApply() {
        return false;
    }

    @Override
    public DownloadRequest getDeepLink() {
        return deepLink;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    @Override
    public long getId() {
        return adId;
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public int getModelType() {
        return modelType;
    }

    @Override
    public String getName() {
        return appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public boolean isAd() {
        return isAd;
    }

    public static class Builder {
        private long adId;
        private long extraValue;
        private String logExtra;
        private String packageName;
        private JSONObject extra;
        private boolean isAd = true;
        private int versionCode;
        private String versionName;
        private String downloadUrl;
        private int modelType;
        private String mimeType;
        private String appName;
        private DownloadRequest deepLink;

        public Builder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public Builder setExtraValue(long extraValue) {
            this.extraValue = extraValue;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public Builder setIsAd(boolean isAd) {
            this.isAd = isAd;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setModelType(int modelType) {
            this.modelType = modelType;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setDeepLink(DownloadRequest deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public AdDownloadModel build() {
            return new AdDownloadModel(this);
        }
    }
}
