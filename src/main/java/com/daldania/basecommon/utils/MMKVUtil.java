/*
 * Wraps the MMKV key-value library in static helpers that store and read typed values, either in
 * the default instance or in an instance chosen by ID (mostly opened in multi-process mode). Each
 * put method picks the encode overload from the runtime type of the value. Each get method picks
 * the decode overload from the runtime type of the default, so callers must pass a boxed default
 * of the same type they stored. The library must be initialized through initMMKV or initRootDir
 * before any other method here opens an instance. The get and put shortcuts simply forward to the
 * default-instance methods.
 */
package com.daldania.basecommon.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * 使用MMKV存储数据
 */
public class MMKVUtil {
    public static final String TAG = "MMKVUtil";

    /**
     * Initializes MMKV with the app's default storage directory and logs the root directory it
     * returns; call this before any read or write below.
     */
    public static void initMMKV(Context context){
        CommonLog.logError("通用打印","------initMMKV------");
        String rootDir = MMKV.initialize(context);
        CommonLog.logError("通用打印","------initMMKV----rootDir--"+rootDir);
    }

    /**
     * Alternative to initMMKV that places storage under the given directory path and logs the
     * resolved root.
     */
    public static void initRootDir(String path) {
        String rootDir = MMKV.initialize(path);
        CommonLog.logError("通用打印","------rootDir------"+rootDir);
    }

    public static void removeDefaultValue(String key) {
        MMKV kv = MMKV.defaultMMKV();
        kv.removeValueForKey(key);
    }

    /**
     * Opens the instance with the given ID in the caller's mode and writes the value with the
     * matching typed encode. Null, or any type outside the seven listed, matches no branch and is
     * silently not written. For example, Integer 5 goes through the int overload, so reading it
     * back needs an Integer default.
     */
    public static void putValueById(String id, int mode, String key, Object value) {
        MMKV mmkv = MMKV.mmkvWithID(id, mode);
        if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (Double) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof byte[]) {
            mmkv.encode(key, (byte[]) value);
        }
    }

    /**
     * Reads with the decoder chosen by the default's runtime type, so a call with default 0L reads
     * a long even if an int was stored under that key. For byte[] the default is not passed to the
     * library, so a missing key never yields it. A null or unsupported default returns null. The
     * unchecked cast means a mismatched T fails only where the caller uses the result.
     */
    public static <T> T getValueById(String id, int mode, String key, T defaultValue) {
        MMKV mmkv = MMKV.mmkvWithID(id, mode);
        if (defaultValue instanceof Integer) {
            return (T) (Integer) mmkv.decodeInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return (T) (Long) mmkv.decodeLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return (T) (Float) mmkv.decodeFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            return (T) (Double) mmkv.decodeDouble(key, (Double) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return (T) (Boolean) mmkv.decodeBool(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            return (T) mmkv.decodeString(key, (String) defaultValue);
        } else if (defaultValue instanceof byte[]) {
            return (T) mmkv.decodeBytes(key);
        }
        return (T) (Object) null;
    }

    /**
     * Same as putValueById, but the instance is always opened in multi-process mode.
     */
    public static void putValue(String id, String key, Object value) {
        MMKV mmkv = MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
        if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (Double) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof byte[]) {
            mmkv.encode(key, (byte[]) value);
        }
    }

    /**
     * Multi-process counterpart of getValueById; the same type-by-default rules apply, including
     * null for an unsupported default and the unused byte[] default.
     */
    public static <T> T getValue(String id, String key, T defaultValue) {
        MMKV mmkv = MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
        if (defaultValue instanceof Integer) {
            return (T) (Integer) mmkv.decodeInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return (T) (Long) mmkv.decodeLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return (T) (Float) mmkv.decodeFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            return (T) (Double) mmkv.decodeDouble(key, (Double) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return (T) (Boolean) mmkv.decodeBool(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            return (T) mmkv.decodeString(key, (String) defaultValue);
        } else if (defaultValue instanceof byte[]) {
            return (T) mmkv.decodeBytes(key);
        }
        return (T) (Object) null;
    }

    /**
     * Writes to the library's default instance, the one read by getDefaultValue and get and used
     * by TokenUtils and TimeUtils; null and unsupported types are dropped.
     */
    public static void putDefaultValue(String key, Object value) {
        MMKV kv = MMKV.defaultMMKV();
        if (value instanceof Integer) {
            kv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            kv.encode(key, (Long) value);
        } else if (value instanceof Float) {
            kv.encode(key, (Float) value);
        } else if (value instanceof Double) {
            kv.encode(key, (Double) value);
        } else if (value instanceof Boolean) {
            kv.encode(key, (Boolean) value);
        } else if (value instanceof String) {
            kv.encode(key, (String) value);
        } else if (value instanceof byte[]) {
            kv.encode(key, (byte[]) value);
        }
    }

    /**
     * Default-instance counterpart of getValue; for example, getDefaultValue("nettime", 0L)
     * returns the stored long, or 0 when the key is absent.
     */
    public static <T> T getDefaultValue(String key, T defaultValue) {
        MMKV kv = MMKV.defaultMMKV();
        if (defaultValue instanceof Integer) {
            return (T) (Integer) kv.decodeInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return (T) (Long) kv.decodeLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return (T) (Float) kv.decodeFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            return (T) (Double) kv.decodeDouble(key, (Double) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return (T) (Boolean) kv.decodeBool(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            return (T) kv.decodeString(key, (String) defaultValue);
        } else if (defaultValue instanceof byte[]) {
            return (T) kv.decodeBytes(key);
        }
        return (T) (Object) null;
    }


    public static <T> T get(String key, T defaultValue) {
        return getDefaultValue(key, defaultValue);
    }

    public static void put(String key, Object value) {
        putDefaultValue(key, value);
    }

    /**
     * Name of the instance that initSpData opens.
     */
    private static final String SP_DATA = "sp_data";//sp文件名

    /**
     * Opens or creates the instance named by SP_DATA in the library's default mode without keeping
     * a reference to it.
     */
    public static void initSpData() {
        MMKV mmkv = MMKV.mmkvWithID(SP_DATA);
    }


    /**
     * Removes one key from the multi-process instance with this ID; removeDefaultValue does the
     * same for the default instance.
     */
    public static void removeValue(String id, String key) {
        MMKV mmkv = MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
        mmkv.removeValueForKey(key);
    }

    /**
     * Deletes every key in the multi-process instance with this ID and leaves the default instance
     * untouched; clearDefaultValues is the counterpart for the default instance.
     */
    public static void clearValues(String id) {
        MMKV mmkv = MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
        mmkv.clearAll();
    }

    public static void clearDefaultValues() {
        MMKV kv = MMKV.defaultMMKV();
        kv.clearAll();
    }
}
