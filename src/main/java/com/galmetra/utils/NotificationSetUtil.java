package com.galmetra.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** Whether the app may post notifications, and the way to its notification settings. */
public class NotificationSetUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the app's notification settings; {@code channelId} opens one channel's page. */
    public static void openNotificationSetting(Context context, String channelId) {
        Intent intent = channelId == null
                ? new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                : new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
