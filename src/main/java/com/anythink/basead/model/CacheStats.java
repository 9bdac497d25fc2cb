/*
 * Plain mutable holder for one cache entry's key, path, version, count and timestamps.
 */
package com.anythink.basead.model;

public final class CacheStats {
    public String key;
    public String path;
    public int version;
    public int count;
    public long lastUsed;
    public long expireTime;
}
