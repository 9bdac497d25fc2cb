package com.ss.android.download.api.download;

import com.ss.android.download.api.data.DownloadRequest;

import org.json.JSONObject;

/** The app that an ad downloads. */
public interface DownloadModel {
    boolean enablePatchApply();
    DownloadRequest getDeepLink();
    String getDownloadUrl();
    JSONObject getExtra();
    long getExtraValue();
    long getId();
    String getLogExtra();
    String getMimeType();
    int getModelType();
    String getName();
    String getPackageName();
    int getVersionCode();
    String getVersionName();
    boolean isAd();
}
