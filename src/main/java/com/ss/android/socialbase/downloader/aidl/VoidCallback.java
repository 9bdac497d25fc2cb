package com.ss.android.socialbase.downloader.aidl;

/** Told that disk space is low. */
public interface VoidCallback {
    void onDiskSpaceLow();
}
