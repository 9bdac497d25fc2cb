package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.info.DownloadInfo;

/** Decides whether a task may run in the independent process and hears its service events. */
public interface DownloadConfig {
    String getProcessName();
    boolean isAllowed(boolean flag);
    void onEvent(int id, DownloadInfo info, String serviceName, String serviceMethod);
}
