package com.ss.android.socialbase.downloader.notification;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

/** The notification of one task; subclasses build and post it in updateNotification. */
public abstract class AbstractNotificationItem {
    private final int id;
    private long currentBytes;
    private long totalBytes;
    private DownloadInfo downloadInfo;

    protected AbstractNotificationItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void refreshDownloadInfo(DownloadInfo info) {
        this.downloadInfo = info;
    }

    /** Shows a progress of cur of total bytes (status 4). */
    public void refreshProgress(long cur, long total) {
        this.currentBytes = cur;
        this.totalBytes = total;
        updateNotification(4, null, false);
    }

    public abstract void updateNotification(int status, DownloadException e, boolean complete);
}
