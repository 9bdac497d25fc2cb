package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.DownloadException;

/** Told whether the temp file of a task was saved. */
public interface TempFileSaveCallback {
    void onSuccess();

    void onFailed(DownloadException e);
}
