package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadNotifier;

/** The default chunk count: one chunk up to 1 MiB, then one more per 10 MiB, at most 4. */
public class DefaultNotifier implements DownloadNotifier {
    private static final long MIB = 1024 * 1024;

    @Override
    public int getChunkCount(long length) {
        if (length <= MIB) {
            return 1;
        }
        return (int) Math.min(4, 2 + length / (10 * MIB));
    }
}
