/*
 * Holds cache metadata and a concurrent map of named entries with expiry, type, size, hits and
 * value; getEntry reads one entry by name.
 */
package com.anythink.core.common.model;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheConfig {
    public int flags;
    public String key;
    public long lastUpdated;
    public int count;
    public ConcurrentHashMap<String, Entry> entries;
    public int status;

    public static final class Entry {
        public long expireTime;
        public String key;
        public String type;
        public int size;
        public int hits;
        public String value;
    }

    public final Entry getEntry(String prefName) {
        ConcurrentHashMap<String, Entry> map = entries;
        // Returns null both when the map was never set and when the name is absent.
        return map != null ? map.get(prefName) : null;
    }
}
