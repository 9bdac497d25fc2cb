package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

/** Listener of one task: status 1 prepare, 2 start, 4 progress, -2 pause, -3 success, -1 failed, -4 canceled ... */
public interface DownloadParams {
    void onPrepare(DownloadInfo info);

    void onStart(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onPause(DownloadInfo info);

    void onSuccess(DownloadInfo info);

    void onFailed(DownloadInfo info, DownloadException e);

    void onCanceled(DownloadInfo info);

    void onFirstStart(DownloadInfo info);

    void onFirstSuccess(DownloadInfo info);

    void onRetry(DownloadInfo info, DownloadException e);

    void onRetryDelay(DownloadInfo info, DownloadException e);
}
