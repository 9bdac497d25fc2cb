package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The task store service of the downloader process. On this host every task runs in the app's process, where
 * DefaultDownloadCache keeps its own store, so the service serves no binder.
 */
public class SqlDownloadCacheService extends Service {

    public static void bindService(Context context, ServiceConnection connection) {
        if (context != null && connection != null) {
            context.bindService(new Intent(context, SqlDownloadCacheService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
