/*
 * In-process callback taking a download's info, an optional exception and an int status; it is
 * marked deprecated.
 */
package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

@Deprecated
public interface IDownloadEventListener {
    void onDownloadEvent(DownloadInfo downloadInfo, DownloadException downloadException, int status);
}
