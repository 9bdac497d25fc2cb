package com.ss.android.socialbase.downloader.network;

/** A GET response whose request can be canceled while the body is read. */
public interface ResumableDataSource extends DownloadDataSource {
}
