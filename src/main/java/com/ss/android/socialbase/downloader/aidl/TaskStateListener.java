package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.info.DownloadInfo;

/** A task listener that also hears when a task leaves the wait queue. */
public interface TaskStateListener extends DownloadParams {
    void onWaitingComplete(DownloadInfo info);
}
