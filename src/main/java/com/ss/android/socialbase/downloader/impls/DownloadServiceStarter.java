/*
 * Starts DownloadService through Context.startService and records its start in the serviceStarted
 * and startPending fields from DownloadServiceBase. Whether onStartCommand or
 * onStartCommandOnMainThread sets serviceStarted depends on the same BufferUtils.isFlagSet(262144)
 * check in both.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceBase;
import com.ss.android.socialbase.downloader.ipc.BufferUtils;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;

public class DownloadServiceStarter extends DownloadServiceBase {
    public static final String TAG = "h";

    @Override
    public void onStartCommandOnMainThread() {
        // Only with the flag set does this callback mark the service started and clear
        // startPending; without it, it only returns.
        if (BufferUtils.isFlagSet(262144)) {
            this.serviceStarted = true;
            this.startPending = false;
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(TAG, "onStartCommandOnMainThread");
            }
        }
    }

    @Override
    public void startService(Context context, ServiceConnection serviceConnection) {
        // Any Throwable from startService is printed and not rethrown, so a failed start leaves
        // the fields unchanged.
        try {
            context.startService(new Intent(context, DownloadService.class));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        if (DownloadLogger.isDebugEnabled()) {
            DownloadLogger.debug(TAG, "onStartCommand");
        }
        // With the flag set, the main-thread callback marks the service as started instead
        if (!BufferUtils.isFlagSet(262144)) {
            this.serviceStarted = true;
        }
        // onServiceStarted runs on every call, whether or not the flag is set.
        onServiceStarted();
    }
}
