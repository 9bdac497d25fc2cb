/*
 * Maps a bytes-read count and its TaskRecord to an int result.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.TaskRecord;

public interface ResponseHandler {
    int handle(int bytesRead, TaskRecord taskRecord);
}
