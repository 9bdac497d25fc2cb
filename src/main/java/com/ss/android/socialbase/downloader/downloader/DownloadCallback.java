package com.ss.android.socialbase.downloader.downloader;

/** A component that the app hands to the engine through its config (see ServiceBridge). */
public interface DownloadCallback {
}
