/*
 * Context wrapper that, when constructed, registers the "default" notification channel on Android
 * 8.0 and later and hands out a NotificationManager fetched on first use. Building one before
 * posting to DEFAULT_CHANNEL_ID ensures the channel exists.
 */
package com.galmetra.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

public class NotificationHelper extends ContextWrapper {

    public static final String DEFAULT_CHANNEL_ID = "default";//默认
    public static final String SECOND_CHANNEL_ID = "second";
    public NotificationManager notificationManager;

    public NotificationHelper(Context base) {
        super(base);
        try {
            // 适配安卓8.0版本通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id also serves as its user-visible name. Android treats re-creating
                // an existing id as a no-op apart from name and description updates, so each
                // construction may repeat this.
                NotificationChannel defaultChannel = new NotificationChannel(DEFAULT_CHANNEL_ID,
                        DEFAULT_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
                defaultChannel.setLightColor(Color.GREEN);
                // VISIBILITY_PRIVATE hides the notification content on a secure lock screen.
                defaultChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                getNotificationManager().createNotificationChannel(defaultChannel);
            }

        } catch (Exception e) {
            // Any failure while creating the channel is only printed; the helper can still be
            // used.
            e.printStackTrace();
        }
    }


    /**
     * The manager is fetched once and reused; the lazy check is not synchronized.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

}
