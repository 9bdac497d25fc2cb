package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.impls.AbsDownloadEngine;
import com.ss.android.socialbase.downloader.info.DownloadTask;

import java.lang.ref.WeakReference;

/**
 * Runs tasks in a download service: a task that comes before the service has started waits in
 * {@link #pendingTasks} and goes to the engine once the service reports its start.
 */
public abstract class DownloadServiceBase implements DownloadServiceDelegate<DownloadService> {
    public volatile boolean serviceStarted;
    public volatile boolean startPending;
    public volatile boolean isServiceBound;
    public volatile boolean isBinding;
    public final SparseArray<DownloadTask> pendingTasks = new SparseArray<>();
    public WeakReference<DownloadService> serviceRef;
    public volatile boolean keepAlive;
    public int notificationId;

    /** Starts the service, or hands the task to the engine when it runs already. */
    public void tryDownload(DownloadTask task) {
        if (task == null) {
            return;
        }
        if (serviceStarted) {
            tryDownloadLocally(task);
            return;
        }
        addPendingTask(task);
        if (!startPending) {
            startPending = true;
            startService(DownloadComponentManager.getAppContext(), null);
        }
    }

    public void tryDownloadLocally(DownloadTask task) {
        AbsDownloadEngine engine = DownloadComponentManager.getServiceImpl();
        if (task != null && engine != null) {
            engine.scheduleTask(task);
        }
    }

    public void addPendingTask(DownloadTask task) {
        synchronized (pendingTasks) {
            pendingTasks.put(task.getCurrentStatus(), task);
        }
    }

    /** Hands every waiting task to the engine. */
    public void onServiceStarted() {
        SparseArray<DownloadTask> tasks;
        synchronized (pendingTasks) {
            tasks = pendingTasks.clone();
            pendingTasks.clear();
        }
        for (int i = 0; i < tasks.size(); i++) {
            tryDownloadLocally(tasks.valueAt(i));
        }
    }

    public void startService(Context context, ServiceConnection connection) {
    }

    public void bindService(Context context, ServiceConnection connection) {
    }

    public void ensureBound() {
    }

    public void onStartCommandOnMainThread() {
    }

    public void setRemoteValue(int value) {
    }

    public void setServiceBinderCallback(ServiceBinderCallback callback) {
    }

    @Override
    public void addEventListener(DownloadTask task) {
        tryDownload(task);
    }

    @Override
    public void removeEventListener(DownloadTask task) {
        tryDownloadLocally(task);
    }

    @Override
    public void setBinderCallback(ServiceBinderCallback callback) {
        setServiceBinderCallback(callback);
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        serviceStarted = true;
        onServiceStarted();
    }

    @Override
    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    @Override
    public void initService() {
        ensureBound();
    }

    @Override
    public boolean isStarted() {
        return serviceStarted;
    }

    @Override
    public boolean isServiceActive() {
        return serviceStarted || isServiceBound;
    }

    @Override
    public void attachService(WeakReference<DownloadService> service) {
        serviceRef = service;
    }

    @Override
    public void destroyService() {
        serviceStarted = false;
        startPending = false;
        serviceRef = null;
    }

    @Override
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void startForegroundNotification(int notificationId, Notification notification) {
        DownloadService service = serviceRef == null ? null : serviceRef.get();
        if (service != null && notification != null) {
            service.startForeground(notificationId, notification);
        }
    }

    @Override
    public void stopService() {
        DownloadService service = serviceRef == null ? null : serviceRef.get();
        if (service != null && !keepAlive) {
            service.stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
