package com.ss.android.download.api.notification;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.ss.android.socialbase.downloader.aidl.AbstractNotificationListener;

/**
 * 处理通知栏展示的方法。
 */

public interface NotificationHandler {
    /**
     * 展示通知
     *
     * @param activity     Activity
     * @param moonNotifyId 通知的id
     * @param savePath     路径
     * @param moonIcon     icon
     * @param title        title
     * @param total        total
     */
    void showNotification(Activity activity, int moonNotifyId, String savePath, Drawable moonIcon,
                                 String title, long total, AbstractNotificationListener appDownloadNotificationListener);

    /**
     * 隐藏(关闭)通知
     */
    void cancelNotification();
}
