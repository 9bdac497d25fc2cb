package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.info.DownloadTask;

/** Hears task events and state changes of every task. */
public interface DownloadEventListener {
    void onDownloadEvent(DownloadTask downloadTask, int value);
    void onDownloadState(DownloadTask downloadTask, int value);
}
