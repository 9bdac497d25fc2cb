package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.info.DownloadInfo;

/** Decides whether a task may start, resume or restart. */
public interface DownloadDetail {
    boolean canRestart(DownloadInfo info);
    boolean canResume(DownloadInfo info);
    boolean canStart(DownloadInfo info);
}
