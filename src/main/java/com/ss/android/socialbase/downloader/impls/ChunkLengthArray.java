/*
 * Parses a comma-separated list of numbers into chunk lengths once, at construction, and looks
 * lengths up by the previous chunk index; the current index is not used.
 */
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.ChunkLengthProvider;

public class ChunkLengthArray implements ChunkLengthProvider {
    public final long[] chunkSizes;

    public ChunkLengthArray(String sizesString) {
        this.chunkSizes = parseChunkSizes(sizesString);
    }

    /**
     * Yields null for an empty string, for ",," (the split gives no parts), or when any part fails
     * to parse, e.g. "1, 2" because of its space; a null array makes every lookup return 0.
     */
    private long[] parseChunkSizes(String sizesString) {
        if (TextUtils.isEmpty(sizesString))
            return null;
        try {
            final String[] sizeStrings = sizesString.split(",");
            if (sizeStrings.length == 0)
                return null;
            final long[] sizes = new long[sizeStrings.length];
            for (int i = 0; i < sizeStrings.length; i++) {
                sizes[i] = Long.parseLong(sizeStrings[i]);
            }
            return sizes;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getChunkLength(int previousChunkIndex, int currentChunkIndex) {
        if (chunkSizes == null || chunkSizes.length <= 0) {
            return 0;
        }
        // The index is shifted down by one and then clamped to the array: with sizes
        // {100,200,300}, previous index 0 or 1 gives 100, 2 gives 200, and 9 is clamped to 300.
        previousChunkIndex = previousChunkIndex - 1;
        if (previousChunkIndex < 0) {
            previousChunkIndex = 0;
        }
        if (previousChunkIndex > chunkSizes.length - 1) {
            previousChunkIndex = chunkSizes.length - 1;
        }
        return chunkSizes[previousChunkIndex];
    }
}
