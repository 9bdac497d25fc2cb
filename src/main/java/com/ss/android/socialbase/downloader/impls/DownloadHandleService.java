package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;

/**
 * Handles the engine's own intents: DOWNLOAD_WAKEUP (the alarm of a delayed retry), PROCESS_NOTIFY and
 * MULTI_PROCESS_NOTIFY (another process needs the downloader of a task).
 */
public class DownloadHandleService extends Service {
    public static final String ACTION_WAKEUP = "com.ss.android.downloader.action.DOWNLOAD_WAKEUP";
    public static final String ACTION_PROCESS_NOTIFY = "com.ss.android.downloader.action.PROCESS_NOTIFY";

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadComponentManager.initAppContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        int id = intent == null ? 0 : intent.getIntExtra("extra_download_id", 0);
        if (ACTION_WAKEUP.equals(action) && id != 0) {
            DownloadComponentManager.getServiceImpl().tryResumeTask(id);
        } else if (ACTION_PROCESS_NOTIFY.equals(action) && id != 0) {
            DownloadManager.getInstance().getDownloadHandler(id);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
