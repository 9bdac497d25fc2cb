/*
 * Reads the stream on the calling thread into one buffer that every read reuses, so each returned
 * chunk is overwritten by the next read and recycle has nothing to do.
 */
package com.ss.android.socialbase.downloader.buffer;

import java.io.IOException;
import java.io.InputStream;

import com.ss.android.socialbase.downloader.ipc.DownloadUtils;

/**
 * 同步读取输入流，自带缓冲区
 */
public class SyncChunkReader implements ChunkReader {

    public final BufferChunk buffer;
    public final InputStream stream;

    public SyncChunkReader(InputStream stream, int chunkSize) {
        this.stream = stream;
        this.buffer = new BufferChunk(chunkSize);
    }

    @Override
    public BufferChunk read() throws IOException {
        // length is the byte count from this read, or -1 at the end of the stream.
        buffer.length = stream.read(buffer.data);
        return buffer;
    }

    @Override
    public void close() {
        DownloadUtils.closeAll(stream);
    }

    @Override
    public void recycle(BufferChunk chunk) {

    }
}
