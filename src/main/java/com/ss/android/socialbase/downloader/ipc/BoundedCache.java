package com.ss.android.socialbase.downloader.ipc;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map that keeps at most maxSize entries, dropping the least recently used one. */
public class BoundedCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public BoundedCache(int initialCapacity, int maxSize) {
        super(initialCapacity, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
