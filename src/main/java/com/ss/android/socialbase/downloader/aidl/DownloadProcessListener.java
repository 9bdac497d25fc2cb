package com.ss.android.socialbase.downloader.aidl;

/** Hears a message of two ints (a task id and its status) from the downloader. */
public interface DownloadProcessListener {
    void onMessage(int id, int status);
}
