package com.ss.android.socialbase.downloader.segment;

/** Lock that the chunks of one task write under; it counts the bytes written and says when to save progress. */
public interface ChunkLock {
    /** Returns true when the progress should be saved now. */
    boolean onBytesWritten(int bytes);
}
