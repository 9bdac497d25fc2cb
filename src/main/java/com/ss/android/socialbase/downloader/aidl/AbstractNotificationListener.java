/*
 * Mirrors download lifecycle callbacks onto status-bar notification items held by the shared
 * DownloadNotificationManager singleton and looked up by download id. Each lifecycle override
 * except onWaiting first runs the parent listener's handling. It then either refreshes progress or
 * pushes a status code through dispatchNotification. Only onPrepare, through showNotification,
 * registers a new item with the manager. The other paths look the item up by id and, when none is
 * found, build one with createNotification for that call only. Subclasses supply the concrete item
 * type through createNotification.
 */
package com.ss.android.socialbase.downloader.aidl;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbstractNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;

public abstract class AbstractNotificationListener extends AbstractDownloadListener implements TaskStateListener {

    /**
     * Called from onPrepare before the first status dispatch; an item already held for the same id
     * is refreshed with the new info rather than replaced.
     */
    private void showNotification(DownloadInfo downloadInfo) {
        if (downloadInfo == null || !downloadInfo.canShowNotification()) {
            return;
        }
        AbstractNotificationItem notification = DownloadNotificationManager.getInstance().getNotificationItem(downloadInfo.getId());
        if (notification == null) {
            notification = createNotification();
            DownloadNotificationManager.getInstance().addNotification(notification);
        } else {
            notification.refreshDownloadInfo(downloadInfo);
        }
    }

    private void updateProgress(DownloadInfo downloadInfo) {
        // Progress is drawn only while the info reports status 4; a null info, one that disallows
        // notifications, or any other status returns without touching the manager.
        if (downloadInfo == null || !downloadInfo.canShowNotification() || downloadInfo.getStatus() != 4) {
            return;
        }
        AbstractNotificationItem notification = DownloadNotificationManager.getInstance().getNotificationItem(downloadInfo.getId());
        if (notification == null) {
            notification = createNotification();
        }
        // Raw byte counts pass straight through; e.g. 512 of 2048 bytes reaches the item as (512,
        // 2048).
        notification.refreshProgress(downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());
    }

    @Override
    public void onStart(DownloadInfo downloadInfo) {
        super.onStart(downloadInfo);
        dispatchNotification(2, downloadInfo, null, false);
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        super.onProgress(downloadInfo);
        updateProgress(downloadInfo);
    }

    @Override
    public void onPause(DownloadInfo downloadInfo) {
        super.onPause(downloadInfo);
        dispatchNotification(-2, downloadInfo, null, false);
    }

    @Override
    public void onSuccess(DownloadInfo downloadInfo) {
        super.onSuccess(downloadInfo);
        dispatchNotification(-3, downloadInfo, null, false);
    }

    @Override
    public void onWaiting(DownloadInfo downloadInfo) {
        // Unlike the other callbacks, this one does not invoke the parent implementation.
        dispatchNotification(11, downloadInfo, null, true);
    }

    @Override
    public void onPrepare(DownloadInfo downloadInfo) {
        super.onPrepare(downloadInfo);
        // showNotification must run first so that the item it registers is the one
        // dispatchNotification then finds by id.
        showNotification(downloadInfo);
        dispatchNotification(1, downloadInfo, null, true);
    }

    @Override
    public void onFailed(DownloadInfo downloadInfo, DownloadException downloadException) {
        super.onFailed(downloadInfo, downloadException);
        dispatchNotification(-1, downloadInfo, downloadException, false);
    }

    // Status 4 (downloading) is handled by updateProgress instead.
    private void dispatchNotification(int status, DownloadInfo downloadInfo,
                                      DownloadException downloadException, boolean isComplete) {
        if (downloadInfo == null) {
            return;
        }
        if (downloadInfo.canShowNotification() && status != 4) {
            AbstractNotificationItem notification =
                DownloadNotificationManager.getInstance().getNotificationItem(downloadInfo.getId());
            if (notification == null) {
                notification = createNotification();
            }
            notification.setTotalBytes(downloadInfo.getTotalBytes());
            // The success status -3 forces current bytes to the total, so a finished download
            // shows as full even if the last reported count lagged; e.g. 1990 of 2000 bytes is
            // shown as 2000 of 2000.
            if (status == -3) {
                notification.setCurrentBytes(downloadInfo.getTotalBytes());
            } else {
                notification.setCurrentBytes(downloadInfo.getCurBytes());
            }
            notification.updateNotification(status, downloadException, isComplete);
        }
    }

    /**
     * 创建通知栏实例
     */
    public abstract AbstractNotificationItem createNotification();
}
