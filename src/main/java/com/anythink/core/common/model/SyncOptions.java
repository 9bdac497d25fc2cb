/*
 * Plain mutable holder of sync flags, retry count, timeout and last-sync time.
 */
package com.anythink.core.common.model;

public final class SyncOptions {
    public boolean closed;
    public boolean enabled;
    public boolean cacheOnly;
    public boolean debug;
    public int retryCount;
    public long timeoutMillis;
    public long lastSynced;
}
