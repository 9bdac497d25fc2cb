/*
 * Saves DownloadInfo lists alongside an int and returns task names as strings.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.info.DownloadInfo;

import java.util.List;

public interface TaskStore {
    void storeTasks(List<DownloadInfo> r, int n);
    List<String> getTaskNames();
}
