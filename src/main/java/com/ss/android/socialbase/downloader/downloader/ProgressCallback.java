/*
 * Receives progress updates for one download as DownloadInfo plus two ints.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.info.DownloadInfo;

public interface ProgressCallback {
    void onProgress(DownloadInfo r, int bts, int speed);
}
