package com.ss.android.download.core.model;

import org.json.JSONObject;

/** An ad download record. */
public interface DownloadInfo {
    String getAppId();
    String getAppName();
    String getAppPackage();
    String getAppVersion();
    String getDownloadUrl();
    String getEventTag();
    JSONObject getExtraJson();
    String getFileName();
    String getFilePath();
    String getMimeType();
    Object getTag();
    int getVersionCode();
    boolean isEnableNotification();
    boolean isOnlyWifi();
}
