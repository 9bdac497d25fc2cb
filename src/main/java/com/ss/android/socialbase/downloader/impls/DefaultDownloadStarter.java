package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.ChunkLengthProvider;

/** The default chunk lengths: none preferred (-1), so chunks share the file equally. */
public class DefaultDownloadStarter implements ChunkLengthProvider {
    @Override
    public long getChunkLength(int chunkIndex, int chunkCount) {
        return -1;
    }
}
