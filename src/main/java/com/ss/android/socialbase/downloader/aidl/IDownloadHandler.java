/*
 * Pairs a check, canHandle, with an action, handle, on a DownloadInfo; handle may throw
 * DownloadException to report failure.
 */
package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

public interface IDownloadHandler {

    void handle(DownloadInfo downloadInfo) throws DownloadException;

    boolean canHandle(DownloadInfo downloadInfo);
}
