package com.anythink.basead.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.anythink.basead.model.CacheStats;
import com.anythink.core.common.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Own offers' shows per day, in the SDK database: one row per offer key with the day, the day's
 * count and the last show time.
 */
public final class ImpressionStore {

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS offer_impression"
            + " (key TEXT PRIMARY KEY, day TEXT, count INTEGER, cap INTEGER, pacing INTEGER, last_show INTEGER)";

    private static ImpressionStore instance;
    private final DatabaseHelper helper;

    private ImpressionStore(Context context) {
        helper = DatabaseHelper.getInstance(context);
    }

    public static synchronized ImpressionStore getInstance(Context context) {
        if (instance == null) {
            instance = new ImpressionStore(context);
        }
        return instance;
    }

    private static CacheStats read(Cursor c) {
        CacheStats stats = new CacheStats();
        stats.key = c.getString(0);
        stats.path = c.getString(1);
        stats.version = c.getInt(2);
        stats.count = c.getInt(3);
        stats.lastUsed = c.getLong(4);
        stats.expireTime = c.getLong(5);
        return stats;
    }

    private List<CacheStats> query(String where, String arg) {
        List<CacheStats> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("offer_impression",
                new String[]{"key", "day", "count", "cap", "pacing", "last_show"}, where, new String[]{arg}, null, null, null)) {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        }
        return list;
    }

    public synchronized CacheStats queryByKey(String key) {
        List<CacheStats> list = query("key=?", key);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<CacheStats> queryByDate(String day) {
        return query("day=?", day);
    }

    /** Drops the rows of other days than the given one. */
    public synchronized void deleteByDate(String day) {
        helper.getWritableDatabase().delete("offer_impression", "day<>?", new String[]{day});
    }

    public synchronized void saveStats(CacheStats stats) {
        ContentValues values = new ContentValues();
        values.put("key", stats.key);
        values.put("day", stats.path);
        values.put("count", stats.version);
        values.put("cap", stats.count);
        values.put("pacing", stats.lastUsed);
        values.put("last_show", stats.expireTime);
        helper.getWritableDatabase().insertWithOnConflict("offer_impression", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
