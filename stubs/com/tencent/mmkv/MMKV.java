// Stand-in for Tencent MMKV (its native library cannot load on the host JVM): each id is one SharedPreferences file.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;
    private static final Map<String, MMKV> instances = new HashMap<>();
    private static Context context;
    private static String rootDir;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return initialize(context.getFilesDir().getAbsolutePath() + "/mmkv");
    }

    public static String initialize(String dir) {
        rootDir = dir;
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String id) {
        return mmkvWithID(id, SINGLE_PROCESS_MODE);
    }

    /** Either mode opens the same file; SharedPreferences is shared by the app's processes here. */
    public static synchronized MMKV mmkvWithID(String id, int mode) {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        MMKV kv = instances.get(id);
        if (kv == null) {
            kv = new MMKV(context.getSharedPreferences(id, Context.MODE_PRIVATE));
            instances.put(id, kv);
        }
        return kv;
    }

    public boolean encode(String key, int value) { prefs.edit().putInt(key, value).apply(); return true; }
    public boolean encode(String key, long value) { prefs.edit().putLong(key, value).apply(); return true; }
    public boolean encode(String key, float value) { prefs.edit().putFloat(key, value).apply(); return true; }
    public boolean encode(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); return true; }
    public boolean encode(String key, String value) { prefs.edit().putString(key, value).apply(); return true; }

    public boolean encode(String key, double value) {
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        return true;
    }

    public boolean encode(String key, byte[] value) {
        prefs.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        return true;
    }

    public int decodeInt(String key, int def) { return prefs.getInt(key, def); }
    public long decodeLong(String key, long def) { return prefs.getLong(key, def); }
    public float decodeFloat(String key, float def) { return prefs.getFloat(key, def); }
    public boolean decodeBool(String key, boolean def) { return prefs.getBoolean(key, def); }
    public String decodeString(String key, String def) { return prefs.getString(key, def); }

    public double decodeDouble(String key, double def) {
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0)) : def;
    }

    public byte[] decodeBytes(String key) {
        String s = prefs.getString(key, null);
        return s == null ? null : Base64.decode(s, Base64.NO_WRAP);
    }

    public void removeValueForKey(String key) { prefs.edit().remove(key).apply(); }
    public void clearAll() { prefs.edit().clear().apply(); }

    /** Copies every entry of the given preferences in; returns how many. */
    @SuppressWarnings("unchecked")
    public int importFromSharedPreferences(SharedPreferences from) {
        Map<String, ?> all = from.getAll();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Integer) putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) putFloat(e.getKey(), (Float) v);
            else if (v instanceof Boolean) putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof String) putString(e.getKey(), (String) v);
            else if (v instanceof Set) putStringSet(e.getKey(), (Set<String>) v);
        }
        return all.size();
    }

    // SharedPreferences: reads from the file; edit() is this object, whose puts are written at once.
    @Override public Map<String, ?> getAll() { return prefs.getAll(); }
    @Override public String getString(String key, String def) { return prefs.getString(key, def); }
    @Override public Set<String> getStringSet(String key, Set<String> def) { return prefs.getStringSet(key, def); }
    @Override public int getInt(String key, int def) { return prefs.getInt(key, def); }
    @Override public long getLong(String key, long def) { return prefs.getLong(key, def); }
    @Override public float getFloat(String key, float def) { return prefs.getFloat(key, def); }
    @Override public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    @Override public boolean contains(String key) { return prefs.contains(key); }
    @Override public Editor edit() { return this; }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.unregisterOnSharedPreferenceChangeListener(l); }

    @Override public Editor putString(String key, String value) { encode(key, value); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { prefs.edit().putStringSet(key, values).apply(); return this; }
    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }
    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }
    @Override public Editor putFloat(String key, float value) { encode(key, value); return this; }
    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }
    @Override public Editor remove(String key) { removeValueForKey(key); return this; }
    @Override public Editor clear() { clearAll(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
