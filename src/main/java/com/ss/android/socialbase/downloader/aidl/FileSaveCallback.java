package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.exception.DownloadException;

/** Result of moving a finished temp file to its target. */
public interface FileSaveCallback {
    void onFailed(DownloadException e);
    void onSuccess();
}
