package com.daldania.lock.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** Opens a screen from the background through a high-priority notification whose full-screen intent is the screen. */
public class LockerNotificationHelper {
    public static final String CHANNEL_ID = "lock_wakeup";
    public static final int NOTIFICATION_ID = 10087;

    public static void showNotification(Context context, PendingIntent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setFullScreenIntent(intent, true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
