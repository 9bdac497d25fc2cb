package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.lang.ref.WeakReference;

/** The service that the main-process downloads run under; its delegate does the work. */
public class DownloadService extends Service {
    public DownloadServiceDelegate delegate;

    /** The delegate of this kind of service. */
    public DownloadServiceDelegate createDelegate() {
        return DownloadComponentManager.getDownloadRecordStore();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        DownloadComponentManager.initAppContext(this);
        delegate = createDelegate();
        delegate.attachService(new WeakReference<>(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (delegate instanceof DownloadServiceBase) {
            ((DownloadServiceBase) delegate).onStartCommandOnMainThread();
        }
        delegate.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return delegate.onBind(intent);
    }

    @Override
    public void onDestroy() {
        delegate.destroyService();
        super.onDestroy();
    }
}
