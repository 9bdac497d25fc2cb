/*
 * Declares what a download service hands off to a delegate: lifecycle calls mirroring
 * onStartCommand and onBind, start and stop, foreground notification, keep-alive, and registration
 * of per-task event listeners.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.info.DownloadTask;

import java.lang.ref.WeakReference;

/**
 * 下载服务代理接口
 */
public interface DownloadServiceDelegate<T extends DownloadService> {
    void setKeepAlive(boolean r);
    void onStartCommand(Intent intent, int flags, int startId);
    void setBinderCallback(ServiceBinderCallback r);
    void initService();
    boolean isStarted();
    void removeEventListener(DownloadTask t);
    void addEventListener(DownloadTask t);
    void destroyService();
    void setNotificationId(int notificationId);
    boolean isServiceActive();
    /**
     * The service arrives wrapped in a WeakReference, so holding it does not by itself keep the
     * service object reachable.
     */
    void attachService(WeakReference<T> service);
    void startForegroundNotification(int notificationId, Notification notification);
    void stopService();
    IBinder onBind(Intent intent);
}
