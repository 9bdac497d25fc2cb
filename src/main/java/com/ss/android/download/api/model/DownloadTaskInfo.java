package com.ss.android.download.api.model;

/** The app of a download task: package and expected version. */
public interface DownloadTaskInfo {
    String getPackageName();

    int getVersionCode();

    String getVersionName();
}
