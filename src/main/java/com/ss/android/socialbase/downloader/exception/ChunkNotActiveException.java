package com.ss.android.socialbase.downloader.exception;

/** A chunk was handed over to another worker and this one must stop. */
public class ChunkNotActiveException extends DownloadException {
    public ChunkNotActiveException() {
        super(1069, "chunk not active");
    }
}
