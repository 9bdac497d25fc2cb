package com.ss.android.socialbase.downloader.aidl;

/** Hears that task statuses changed. */
public interface DownloadStatusListener {
    void onNotify();
}
