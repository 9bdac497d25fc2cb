package com.ss.android.socialbase.downloader.aidl;

/** Asks whether there is disk space for a download. */
public interface ProgressFilter {
    boolean checkSpace(long needed, long available, VoidCallback callback);
}
