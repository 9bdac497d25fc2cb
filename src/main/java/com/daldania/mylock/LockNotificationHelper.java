package com.daldania.mylock;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.app.PendingIntent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** The keep-alive notification: the app's name, opening the app when tapped, on a low-importance channel. */
public class LockNotificationHelper {
    public static final String CHANNEL_ID = "lock_keep_alive";
    public static final int NOTIFICATION_ID = 10086;

    public static NotificationCompat.Builder buildNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_LOW));
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_lock_lock)
                .setContentTitle(label)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder;
    }
}
