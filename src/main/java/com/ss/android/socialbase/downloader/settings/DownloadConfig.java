package com.ss.android.socialbase.downloader.settings;

/** The mime type of the tasks to resume after the downloader process died; unset, none are resumed. */
public final class DownloadConfig {
    public static String mimeType;

    private DownloadConfig() {
    }
}
