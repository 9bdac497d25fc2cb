package com.ss.android.download.api.config;

/** Settings of the ad download layer. */
public interface DownloadSettings {
    boolean isVersionCheckEnabled();
}
