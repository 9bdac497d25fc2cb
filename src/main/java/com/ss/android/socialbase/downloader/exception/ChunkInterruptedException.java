package com.ss.android.socialbase.downloader.exception;

/** A chunk stopped because its task was paused or canceled. */
public class ChunkInterruptedException extends DownloadException {
    public ChunkInterruptedException() {
        super(1068, "chunk interrupted");
    }
}
