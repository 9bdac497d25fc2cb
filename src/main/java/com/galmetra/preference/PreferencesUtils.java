/*
 * Typed key-value settings backed by one multi-process MMKV store, reached through integer keys
 * turned into strings. Every value, including booleans and numbers, is stored as a string and
 * parsed back on read. The string "-1" and the int -1 act as the absent marker. A static block
 * runs first and moves old SharedPreferences data into the store once.
 */
package com.galmetra.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.galmetra.App;
import com.galmetra.GuessSongConfig;
import com.galmetra.utils.BaseDataParse;

public class PreferencesUtils {
    /**
     * Used as the MMKV id, the old SharedPreferences file name, and the migration-done flag key.
     */
    public static final String configFileName = GuessSongConfig.getSongName() + "_new_config";
    public static final String NO_VALUE = "-1";
    public static final int NO_VALUE_INT = -1;
    public static MMKV mmkv;
    public static SharedPreferences.Editor editor;

    static {
        mmkv = MMKV.mmkvWithID(configFileName, MMKV.MULTI_PROCESS_MODE);
        editor = mmkv.edit();
        // The migration flag lives in the default MMKV, not in this store, so clearAll does not
        // reset it.
        boolean importFinish = MMKV.defaultMMKV().decodeBool(configFileName, false);
        SharedPreferences sharedPreferences = App.getAppContext().getSharedPreferences(configFileName, Context
                .MODE_PRIVATE);
        // Import happens before the old file is cleared, and the flag is written last, so an
        // interrupted run repeats the import.
        if (!importFinish) {
            //移动旧的配置项
            mmkv.importFromSharedPreferences(sharedPreferences);
            //清除旧的配置
            sharedPreferences.edit().clear().apply();
            MMKV.defaultMMKV().encode(configFileName, true);
        }
    }

    public static void putString(int key, String value) {
        editor.putString(String.valueOf(key), value);
    }

    public static void putBoolean(int key, Boolean value) {
        // Booleans are stored as "1" or "0", which getBoolean reads back through getInt.
        editor.putString(String.valueOf(key), value ? "1" : "0");
    }

    public static void putInt(int key, int value) {
        editor.putString(String.valueOf(key), String.valueOf(value));
    }

    public static void putLong(int key, long value) {
        editor.putString(String.valueOf(key), String.valueOf(value));
    }

    /**
     * A stored "-1" is reported as null, the same as a missing key.
     */
    public static String getString(int key) {
        String str = mmkv.getString(String.valueOf(key), null);
        return NO_VALUE.equals(str) ? null : str;
    }

    public static int getInt(int key) {
        int ret = NO_VALUE_INT;
        try {
            // A missing key reads as NO_VALUE "-1" and parses to -1; a NumberFormatException also
            // leaves -1. So a stored -1 cannot be told apart from absence.
            ret = BaseDataParse.parseIntOrZero(mmkv.getString(String.valueOf(key), NO_VALUE));
        } catch (NumberFormatException e) {

        }
        return ret;
    }

    public static long getLong(int key) {
        long ret = NO_VALUE_INT;
        try {
            ret = BaseDataParse.parseLongOrZero(mmkv.getString(String.valueOf(key), NO_VALUE));
        } catch (NumberFormatException e) {

        }
        return ret;
    }

    /**
     * True only for a stored "1"; a missing key gives -1 and therefore false.
     */
    public static boolean getBoolean(int key) {
        return 1 == getInt(key);
    }

    /**
     * Unlike getString, this does not turn a stored "-1" into null.
     */
    public static String getStringOrDefault(int key, String defSettingKey) {
        return mmkv.getString(String.valueOf(key), defSettingKey);
    }

    public static boolean getBooleanOrDefault(int key, boolean defSettingKey) {
        // For example, with the key missing and a default of true: getIntOrDefault(key, 1) sees
        // -1, returns 1, and the result is true.
        return 1 == getIntOrDefault(key, defSettingKey ? 1 : 0);
    }

    public static int getIntOrDefault(int key, int defSettingKey) {
        int value = getInt(key);
        return (NO_VALUE_INT != value) ? value : defSettingKey;
    }

    public static void clearAll() {
        // Clears every key in this MMKV instance, not only the config keys.
        editor.clear();
    }

    public static boolean isNotTrue(int key) {
        return !getBoolean(key);
    }

    public static void remove(int key) {
        editor.remove(String.valueOf(key));
    }
}
