package com.ss.android.download.core.model;

/** The status of an ad download. */
public interface DownloadStatus {
    int getProgress();
    int getStatus();
    boolean isCompleted();
    boolean isPaused();
    void setProgress(int value);
}
