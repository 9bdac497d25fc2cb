package com.ss.android.socialbase.downloader.exception;

/** What a chunk worker does after a failure: retry the request, or return. */
public enum ChunkAction {
    CONTINUE, RETURN
}
