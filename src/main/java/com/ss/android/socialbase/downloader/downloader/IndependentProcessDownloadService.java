package com.ss.android.socialbase.downloader.downloader;

/** The service of the independent-process downloads; on this host it runs in the app's process. */
public class IndependentProcessDownloadService extends DownloadService {
    @Override
    public DownloadServiceDelegate createDelegate() {
        return DownloadComponentManager.getDownloadStore();
    }
}
