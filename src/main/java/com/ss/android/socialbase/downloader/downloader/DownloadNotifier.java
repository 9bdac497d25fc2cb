package com.ss.android.socialbase.downloader.downloader;

/** Decides into how many chunks a file of the given length is split. */
public interface DownloadNotifier {
    int getChunkCount(long length);
}
