package com.bravavik.android.base.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravavik.android.base.App;

/** The SDK's small text cache, kept across starts in its own preferences. */
public final class CacheManager {
    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("fox_sdk_cache", Context.MODE_PRIVATE);
    }

    /** Written at once (commit): it is also called from the crash handler just before the process ends. */
    public static void put(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static String get(String key) {
        return prefs().getString(key, "");
    }
}
