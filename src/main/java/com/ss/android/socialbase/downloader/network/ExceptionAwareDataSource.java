package com.ss.android.socialbase.downloader.network;

/** A data source that wants to hear of the error that ended its reading. */
public interface ExceptionAwareDataSource {
    void handleException(Throwable throwable);
}
