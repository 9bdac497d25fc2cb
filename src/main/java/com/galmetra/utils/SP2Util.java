/*
 * Static key-value helper backed by one MMKV store named SP_NAME. Writes go through the shared
 * editor taken from it, and reads call mmkv directly, falling back to the default on any
 * exception. On first class load it copies the SharedPreferences file of the same name into MMKV
 * once and records that in the default MMKV. Int-keyed overloads turn the key into its decimal
 * string, so putInt(5, x) and getInt("5") use the same entry.
 */
package com.galmetra.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.galmetra.App;

import java.util.Set;

public class SP2Util {
    /**
     * Taken once from mmkv. No put method calls commit or apply, so writes rely on this editor
     * storing into mmkv as they happen.
     */
    public static SharedPreferences.Editor editor = null;
    public static String SP_NAME = "YOUTH_SP2Util";
    public static MMKV mmkv;

    static {
        // Runs on first use of the class, so App.getAppContext() must already return a context by
        // then.
        mmkv = MMKV.mmkvWithID(SP_NAME);
        editor = mmkv.edit();

        // 首次运行时把旧的 SharedPreferences 数据迁移到 MMKV
        boolean mmkvImported = MMKV.defaultMMKV().decodeBool(SP_NAME, false);
        SharedPreferences sharedPreferences = App.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (!mmkvImported) {
            // The order is import, then clear the old file, then set the flag. If the process
            // stops before the flag is written, the import repeats on the next load from whatever
            // the old file still holds.
            mmkv.importFromSharedPreferences(sharedPreferences);
            sharedPreferences.edit().clear().apply();
            MMKV.defaultMMKV().encode(SP_NAME, true);
        }
    }

    public static int getInt(String key) {
        // Missing ints, floats and longs default to -1; getBoolean defaults to false and getString
        // to null.
        return getInt(key, -1);
    }

    public static float getFloat(String key) {
        return getFloat(key, -1);
    }


    public static long getLong(String key) {
        return getLong(key, -1);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValues) {
        try {
            return mmkv.getString(key, defaultValues);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValues;
        }

    }

    public static Set<String> getStringSet(String key) {
        try {
            // Returns null when the key is missing or the read throws.
            return mmkv.getStringSet(key, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clear() {
        editor.clear();
    }

    public static void remove(String key) {
        editor.remove(key);
    }

    public static void putInt(int key, int values) {
        putInt(String.valueOf(key), values);
    }

    public static int getInt(int key) {
        // Forwards to the int-keyed getInt with default -1, which converts the key with
        // String.valueOf.
        return getInt(key, -1);
    }

    public static int getInt(int key, int defaultValues) {
        return getInt(String.valueOf(key), defaultValues);
    }

    public static void remove(int key) {
        remove(String.valueOf(key));
    }

    public static void putString(String key, String values) {
        editor.putString(key, values);
    }

    public static void putInt(String key, int values) {
        editor.putInt(key, values);
    }

    public static int getInt(String key, int defaultValues) {
        try {
            return mmkv.getInt(key, defaultValues);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValues;
        }

    }

    public static void putLong(String key, long values) {
        editor.putLong(key, values);
    }

    public static long getLong(String key, long defaultValues) {
        try {
            return mmkv.getLong(key, defaultValues);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValues;
        }

    }

    public static void putFloat(String key, float values) {
        editor.putFloat(key, values);
    }

    public static float getFloat(String key, float defaultValues) {
        try {
            return mmkv.getFloat(key, defaultValues);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValues;
        }

    }

    public static void putBoolean(String key, boolean values) {
        editor.putBoolean(key, values);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValues) {
        try {
            return mmkv.getBoolean(key, defaultValues);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValues;
        }

    }

    public static void putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
    }

    public static void clearAsync() {
        // Runs clear on the calling thread.
        RunUtils.runSafely(() -> SP2Util.clear());
    }
}
