package com.ss.android.socialbase.downloader.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

/** Removes the notification of a task. */
public final class NotificationHelper {
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public void cancelNotification(int id) {
        DownloadNotificationManager.getInstance().removeNotification(id);
        Context context = DownloadComponentManager.getAppContext();
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
