package com.ss.android.socialbase.downloader.aidl;

/** Hears when the stored tasks start and finish loading. */
public interface SyncCallback {
    void onSyncStart();

    void onSyncSuccess();
}
