package com.anythink.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in a named SharedPreferences file.
 */
public final class SpHelper {

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String name, String key, String def) {
        return getString(context, name, key, def);
    }

    public static String getString(Context context, String name, String key, String def) {
        return sp(context, name).getString(key, def);
    }

    public static int getInt(Context context, String name, String key, int def) {
        return sp(context, name).getInt(key, def);
    }

    public static long getLong(Context context, String name, String key, Long def) {
        return sp(context, name).getLong(key, def);
    }

    public static long getValue(Context context, String name, String key, long def) {
        return getLong(context, name, key, def);
    }

    public static void put(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    public static void putString(Context context, String name, String key, String value) {
        sp(context, name).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String name, String key, int value) {
        sp(context, name).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String name, String key, long value) {
        sp(context, name).edit().putLong(key, value).apply();
    }

    public static void putValue(Context context, String name, String key, long value) {
        putLong(context, name, key, value);
    }

    public static void remove(Context context, String name, String key) {
        sp(context, name).edit().remove(key).apply();
    }
}
