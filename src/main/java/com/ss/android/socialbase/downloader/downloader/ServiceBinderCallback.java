/*
 * Notified with a service IBinder on binding and again on disconnection.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.os.IBinder;

public interface ServiceBinderCallback {
    void onServiceBound(IBinder t);
    void onServiceDisconnected();
}
