package com.ss.android.socialbase.downloader.downloader;

/** The config's bridge to the app's services. */
public interface ServiceBridge extends DownloadCallback {
}
