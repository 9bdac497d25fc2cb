package com.ss.android.socialbase.downloader.downloader;

/** Gives the length of one chunk of a task. */
public interface ChunkLengthProvider {
    long getChunkLength(int chunkIndex, int chunkCount);
}
