package com.ss.android.socialbase.downloader.cache;

/** Told when the stored tasks are loaded. */
public interface ResponseCallback {
    void onComplete();
}
