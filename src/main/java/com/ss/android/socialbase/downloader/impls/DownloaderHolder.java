/*
 * Hands out two process-wide IDownloadProxy singletons: a ServiceDownloader when
 * independentProcess is true and a DownloadServiceImpl otherwise. Each is created on first request
 * with double-checked locking on the class object.
 */
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;

public class DownloaderHolder {
    /**
     * volatile lets a thread that sees the field non-null outside the lock use it without locking.
     */
    public static volatile IDownloadProxy iDownloadProxy = null;
    public static volatile IDownloadProxy iServiceDownloadProxy = null;

    // Lazily creates one instance per kind; independentProcess selects the ServiceDownloader
    public static IDownloadProxy getDownloader(boolean independentProcess) {
        if (independentProcess) {
            if (iServiceDownloadProxy == null) {
                synchronized (DownloaderHolder.class) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from each creating an instance.
                    if (iServiceDownloadProxy == null) {
                        iServiceDownloadProxy = new ServiceDownloader();
                    }
                }
            }
            return iServiceDownloadProxy;
        }
        if (iDownloadProxy == null) {
            synchronized (DownloaderHolder.class) {
                if (iDownloadProxy == null) {
                    iDownloadProxy = new DownloadServiceImpl();
                }
            }
        }
        return iDownloadProxy;
    }
}
