package com.ss.android.socialbase.downloader.notification;

import android.util.SparseArray;

/** The notification items of the tasks, by task id. */
public final class DownloadNotificationManager {
    private static final DownloadNotificationManager INSTANCE = new DownloadNotificationManager();

    private final SparseArray<AbstractNotificationItem> items = new SparseArray<>();

    public static DownloadNotificationManager getInstance() {
        return INSTANCE;
    }

    public synchronized AbstractNotificationItem getNotificationItem(int id) {
        return items.get(id);
    }

    public synchronized void addNotification(AbstractNotificationItem item) {
        if (item != null) {
            items.put(item.getId(), item);
        }
    }

    public synchronized AbstractNotificationItem removeNotification(int id) {
        AbstractNotificationItem item = items.get(id);
        items.remove(id);
        return item;
    }
}
