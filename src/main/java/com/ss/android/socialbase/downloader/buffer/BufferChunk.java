/*
 * A fixed-size byte buffer with its count of valid bytes and a next link used to chain chunks into
 * queues.
 */
package com.ss.android.socialbase.downloader.buffer;

/**
 * 缓冲区
 */
public final class BufferChunk {

    public int length;
    public BufferChunk next;
    public final byte[] data;

    public BufferChunk(int chunkSize) {
        data = new byte[chunkSize];
    }
}
