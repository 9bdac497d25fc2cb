/*
 * Reads and writes SharedPreferences in private mode, either in the default file or in a named
 * file. Most default-file writers forward to an ...In variant that opens the file and applies one
 * edit per call, while the reads go straight to getDefaultPrefs. Writes use apply, which returns
 * before the data reaches disk; the one exception is the key check in putStringIn, which uses
 * commit.
 */
package com.daldania.basecommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * 功 能：数据存储帮助类
 */

public class SharedPrefsUtil {
    /**
     * All the methods that take no file name read and write this file.
     */
    public static final String DEFAULT_PREFS_NAME = "shared_prefs_clean";//sp文件名

    public static SharedPreferences getDefaultPrefs(Context context) {
        return getPrefs(context, DEFAULT_PREFS_NAME);
    }

    @Nullable
    public static SharedPreferences getPrefs(Context context, String spName) {

        // MODE_PRIVATE keeps the file readable only by this app, and the platform hands back the
        // same instance for the same name within a process.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void putBoolean(@Nullable Context context, String key, boolean value) {
        // A null context skips the write silently.
        if (context == null) {
            return;
        }
        putBooleanIn(context, DEFAULT_PREFS_NAME, key, value);
    }

    /**
     * A null context returns false, not defValue: getBoolean(null, k, true) gives false.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null) {
            return false;
        }
        return getDefaultPrefs(context).getBoolean(key, defValue);
    }

    /**
     * The other methods on this file have no null check, so a null context throws.
     */
    public static void putInt(Context context, String key, int value) {
        putIntIn(context, DEFAULT_PREFS_NAME, key, value);
    }

    public static void putString(Context context, String key, String value) {
        putStringIn(context, DEFAULT_PREFS_NAME, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return getDefaultPrefs(context).getString(key, defValue);
    }

    public static void putStringIn(Context context, String fileName, String key, String value) {
        // Uses commit, which writes synchronously, only when the key equals the default file name;
        // every other key uses apply, which queues the write. The fileName argument plays no part
        // in this check.
        if (key.equals(DEFAULT_PREFS_NAME)) {
            getPrefs(context, fileName).edit().putString(key, value).commit();
        } else {
            getPrefs(context, fileName).edit().putString(key, value).apply();
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        return getDefaultPrefs(context).getInt(key, defValue);
    }

    public static void putIntIn(Context context, String fileName, String key, Integer value) {
        // The Integer value is unboxed for putInt, so a null value throws NullPointerException;
        // putFloatIn and putLongIn behave the same way with their boxed values.
        getPrefs(context, fileName).edit().putInt(key, value).apply();
    }


    public static void putFloat(Context context, String key, Float value) {
        // Writes directly rather than through putFloatIn, with the same effect on the default
        // file.
        getDefaultPrefs(context).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key, Float defValue) {
        // A null defValue throws on unboxing, even when the key exists; getLong behaves the same.
        return getDefaultPrefs(context).getFloat(key, defValue);
    }

    public static void putFloatIn(Context context, String fileName, String key, Float value) {
        getPrefs(context, fileName).edit().putFloat(key, value).apply();
    }


    public static void putLong(Context context, String key, Long value) {
        putLongIn(context, DEFAULT_PREFS_NAME, key, value);
    }

    public static long getLong(Context context, String key, Long defValue) {
        return getDefaultPrefs(context).getLong(key, defValue);
    }

    public static void putLongIn(Context context, String fileName, String key, Long value) {
        getPrefs(context, fileName).edit().putLong(key, value).apply();
    }

    public static void putBooleanIn(Context context, String fileName, String key, boolean value) {
        getPrefs(context, fileName).edit().putBoolean(key, value).apply();
    }

}
