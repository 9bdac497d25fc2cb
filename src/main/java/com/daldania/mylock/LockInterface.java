package com.daldania.mylock;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/** What the host app hands to the lock process: its notification, its name, and a hook run when the lock starts. */
public interface LockInterface {
    NotificationCompat.Builder createNotification(Context context);

    String getName();

    void startLock();
}
