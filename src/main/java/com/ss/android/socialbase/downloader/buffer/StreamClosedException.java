package com.ss.android.socialbase.downloader.buffer;

/** The reader was closed while a chunk was read. */
public class StreamClosedException extends Exception {
    public StreamClosedException() {
        super("stream closed");
    }
}
