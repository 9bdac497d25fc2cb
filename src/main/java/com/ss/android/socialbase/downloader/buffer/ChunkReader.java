package com.ss.android.socialbase.downloader.buffer;

import java.io.IOException;

import com.ss.android.socialbase.downloader.exception.DownloadException;

/**
 * 分块输入流。
 */
public interface ChunkReader {

    /**
     * 读取数据
     */
    BufferChunk read() throws IOException, DownloadException, InterruptedException;

    /**
     * 关闭读取。
     */
    void close();

    /**
     * 归还用完的缓冲区
     */
    void recycle(BufferChunk chunk);
}
