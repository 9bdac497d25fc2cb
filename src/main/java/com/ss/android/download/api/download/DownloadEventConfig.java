package com.ss.android.download.api.download;

/** How the events of an ad download are tagged. */
public interface DownloadEventConfig {
    String getEventRefer();
    String getEventTag();
    boolean isEnableV3Event();
}
