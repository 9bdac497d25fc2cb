package com.ss.android.a.a.b;

/** The app of a download task: package and expected version. */
public interface DownloadTaskInfo {
    String getPackageName();

    int getVersionCode();

    String getVersionName();
}
