/*
 * Keeps two process-wide in-memory maps: extra data per id, written whole or one key at a time and
 * read back as copies, and HbAdapter objects looked up by key. Access to the extras is serialized
 * on the instance, while the HbAdapter map relies on ConcurrentHashMap alone.
 */
package com.anythink.core.common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MemoryCache {

    public static MemoryCache instance;

    /**
     * 按 id 存放的 extra 数据
     */
    public ConcurrentHashMap<String, Map<String, Object>> extras;
    public ConcurrentHashMap<String, HbAdapter> entries = new ConcurrentHashMap<>();

    public MemoryCache() {
        extras = new ConcurrentHashMap<>(3);
    }

    public synchronized static MemoryCache getInstance() {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    /**
     * Builds a new HashMap from the stored map, so callers may change it freely, though the values
     * themselves are shared; an unknown id gives an empty map, never null.
     */
    public synchronized Map<String, Object> getExtras(String id) {
        Map<String, Object> extra = new HashMap<>(2);
        if (extras != null) {
            Map<String, Object> innerExtra = extras.get(id);
            if (innerExtra != null) {
                extra.putAll(innerExtra);
            }
        }
        return extra;
    }

    public HbAdapter getEntry(String key) {
        return entries.get(key);
    }

    public void putEntry(String key, HbAdapter value) {
        entries.put(key, value);
    }

    /**
     * 覆盖式存储
     */
    public synchronized void putExtras(String id, Map<String, Object> extra) {
        if (extra == null) {
            return;
        }
        // Stores the caller's map itself and replaces any earlier map for the id, so later
        // putExtra calls for this id write into that map.
        extras.put(id, extra);
    }

    /**
     * 单独key使用
     */
    public synchronized void putExtra(String id, String key, Object value) {
        if (extras == null) {
            extras = new ConcurrentHashMap<>(6);
        }
        // Creates the map for the id on first use, so a single value can be set before any
        // putExtras.
        Map<String, Object> myextra = extras.get(id);
        if (myextra == null) {
            myextra = new HashMap<>(2);
            extras.put(id, myextra);
        }
        myextra.put(key, value);
    }

}
