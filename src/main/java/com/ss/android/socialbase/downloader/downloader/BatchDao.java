/*
 * Extends the download persistence contract with one call that saves many task records and their
 * chunk lists together, reporting through a ResponseCallback.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.cache.ResponseCallback;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

import java.util.List;

public interface BatchDao extends DownloadDao {
    void saveBatch(SparseArray<DownloadInfo> s, SparseArray<List<DownloadChunk>> r, ResponseCallback c);
}
