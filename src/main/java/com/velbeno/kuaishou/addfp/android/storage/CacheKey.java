package com.velbeno.kuaishou.addfp.android.storage;

/**
 * The key this app's id is kept under in the id history shared with other apps on the device
 * (its package name, set when the store is opened).
 */
public final class CacheKey {
    public static final CacheKey instance = new CacheKey();

    private volatile String key = "";

    public String get() {
        return key;
    }

    public void set(String key) {
        this.key = key == null ? "" : key;
    }
}
