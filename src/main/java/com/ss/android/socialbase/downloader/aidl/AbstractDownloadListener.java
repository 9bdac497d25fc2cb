package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

/** A task listener that ignores every event; subclasses override the ones they need. */
public abstract class AbstractDownloadListener implements DownloadParams {
    @Override
    public void onPrepare(DownloadInfo info) {
    }

    @Override
    public void onStart(DownloadInfo info) {
    }

    @Override
    public void onProgress(DownloadInfo info) {
    }

    @Override
    public void onPause(DownloadInfo info) {
    }

    @Override
    public void onSuccess(DownloadInfo info) {
    }

    @Override
    public void onFailed(DownloadInfo info, DownloadException e) {
    }

    @Override
    public void onCanceled(DownloadInfo info) {
    }

    @Override
    public void onFirstStart(DownloadInfo info) {
    }

    @Override
    public void onFirstSuccess(DownloadInfo info) {
    }

    @Override
    public void onRetry(DownloadInfo info, DownloadException e) {
    }

    @Override
    public void onRetryDelay(DownloadInfo info, DownloadException e) {
    }

    /** A task that waits for a free slot in the queue. */
    public void onWaiting(DownloadInfo info) {
    }
}
