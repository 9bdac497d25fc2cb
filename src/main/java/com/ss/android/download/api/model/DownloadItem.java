package com.ss.android.download.api.model;

import org.json.JSONObject;

/** An item of a download list. */
public interface DownloadItem {
    Object getExtraData();
    JSONObject getExtraJson();
    String getFilePath();
    String getIcon();
    String getMd5();
    String getMimeType();
    String getName();
    String getPackageName();
    int getStatus();
    String getTitle();
    String getUrl();
    String getVersionName();
    boolean isAd();
    boolean isEnableNotify();
}
