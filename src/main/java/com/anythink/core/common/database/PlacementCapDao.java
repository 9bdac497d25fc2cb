package com.anythink.core.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.anythink.core.common.model.CacheConfig;
import com.anythink.core.common.model.CacheConfig.Entry;

import java.util.HashMap;
import java.util.Map;

/**
 * Show counts per ad source: one row per (unit group, ad source) with the day and hour they were
 * counted in. A count read in another day or hour is zero; a placement's counts are its sources'
 * sums.
 */
public final class PlacementCapDao {

    static final String TABLE = "placement_cap";
    static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (placement_id INTEGER, unit_group_id TEXT, ad_source_id TEXT, day TEXT, day_count INTEGER,"
            + " hour TEXT, hour_count INTEGER, time INTEGER, PRIMARY KEY (unit_group_id, ad_source_id))";

    private static PlacementCapDao instance;
    private final DatabaseHelper helper;

    private PlacementCapDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static synchronized PlacementCapDao getInstance(DatabaseHelper helper) {
        if (instance == null) {
            instance = new PlacementCapDao(helper);
        }
        return instance;
    }

    private static Entry entry(Cursor c, String today, String hour) {
        Entry entry = new Entry();
        entry.key = c.getString(c.getColumnIndexOrThrow("ad_source_id"));
        entry.type = c.getString(c.getColumnIndexOrThrow("day"));
        entry.value = c.getString(c.getColumnIndexOrThrow("hour"));
        entry.size = today.equals(entry.type) ? c.getInt(c.getColumnIndexOrThrow("day_count")) : 0;
        entry.hits = hour.equals(entry.value) ? c.getInt(c.getColumnIndexOrThrow("hour_count")) : 0;
        entry.expireTime = c.getLong(c.getColumnIndexOrThrow("time"));
        return entry;
    }

    public synchronized Entry queryAdSourceCap(String unitGroupId, String adSourceId, String today, String hour) {
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, "unit_group_id=? AND ad_source_id=?",
                new String[]{unitGroupId, adSourceId}, null, null, null)) {
            return c.moveToFirst() ? entry(c, today, hour) : null;
        }
    }

    /** The group's shows today (count) and this hour (flags). */
    public synchronized CacheConfig queryPlacementCap(String unitGroupId, String today, String hour) {
        Map<String, CacheConfig> caps = query("unit_group_id=?", new String[]{unitGroupId}, today, hour);
        return caps.get(unitGroupId);
    }

    public synchronized Map<String, CacheConfig> queryPlacementCaps(int placementId, String today, String hour) {
        return query("placement_id=?", new String[]{String.valueOf(placementId)}, today, hour);
    }

    private Map<String, CacheConfig> query(String where, String[] args, String today, String hour) {
        Map<String, CacheConfig> caps = new HashMap<>();
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, where, args, null, null, null)) {
            while (c.moveToNext()) {
                String group = c.getString(c.getColumnIndexOrThrow("unit_group_id"));
                CacheConfig cap = caps.get(group);
                if (cap == null) {
                    cap = new CacheConfig();
                    cap.key = group;
                    cap.entries = new java.util.concurrent.ConcurrentHashMap<>();
                    caps.put(group, cap);
                }
                Entry entry = entry(c, today, hour);
                cap.entries.put(entry.key, entry);
                cap.count += entry.size;
                cap.flags += entry.hits;
                cap.lastUpdated = Math.max(cap.lastUpdated, entry.expireTime);
            }
        }
        return caps;
    }

    public synchronized void saveAdSourceCap(String placementId, String unitGroupId, Entry entry) {
        ContentValues values = new ContentValues();
        values.put("placement_id", placementId);
        values.put("unit_group_id", unitGroupId);
        values.put("ad_source_id", entry.key);
        values.put("day", entry.type);
        values.put("day_count", entry.size);
        values.put("hour", entry.value);
        values.put("hour_count", entry.hits);
        values.put("time", entry.expireTime);
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Drops the rows of days before today. */
    public synchronized void clearOutdated(String today) {
        helper.getWritableDatabase().delete(TABLE, "day<>?", new String[]{today});
    }
}
