package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.info.DownloadTask2;

/** Hears task events and state changes of every task. */
public interface DownloadEventListener {
    void onDownloadEvent(DownloadTask2 downloadTask2, int value);
    void onDownloadState(DownloadTask2 downloadTask2, int value);
}
