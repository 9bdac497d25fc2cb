package com.ss.android.download.api.download;

/** How an ad download is run and shown. */
public interface DownloadController {
    int getDownloadMode();
    int getLinkMode();
    boolean isEnableBackDialog();
}
