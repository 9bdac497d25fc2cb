package com.ss.android.socialbase.downloader.thread;

import com.ss.android.socialbase.downloader.exception.ChunkAction;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.network.DownloadDataSource;

/** What the chunk workers of one task report to: failures, retries, the next chunk and their end. */
public interface ChunkLock extends com.ss.android.socialbase.downloader.segment.ChunkLock {
    boolean canRetry(DownloadException e);

    DownloadChunk getNextChunk(int chunkIndex);

    /** A range request failed: the task starts again with one chunk. */
    void onChunkFailed(DownloadException e);

    ChunkAction onChunkRetry(DownloadChunk chunk, DownloadException e, long loadedBytes);

    void onChunkRunnableFinished(ChunkOffsetListener worker);

    void onFailed(DownloadException e);

    /** An error no retry mends; with restart, the task starts again from zero. */
    void onFatalError(DownloadException e, boolean restart);

    ChunkAction onRetry(DownloadException e, long loadedBytes);

    void onUnsuccessfulResponse(DownloadDataSource source);
}
