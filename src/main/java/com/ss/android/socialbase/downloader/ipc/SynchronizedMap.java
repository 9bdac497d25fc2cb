package com.ss.android.socialbase.downloader.ipc;

import java.util.HashMap;
import java.util.Map;

/** A map whose get, put and remove are synchronized on the map itself. */
public class SynchronizedMap<K, V> {
    private final Map<K, V> map = new HashMap<>();

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }
}
