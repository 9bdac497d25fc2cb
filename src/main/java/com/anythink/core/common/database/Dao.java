package com.anythink.core.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.anythink.core.common.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored settings: one row per (app key, type) with the data as sent and the time it was stored
 * (read back as AppInfo: channel = data, region = time).
 */
public final class Dao {

    static final String TABLE = "app_setting";
    static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (app_key TEXT, type TEXT, data TEXT, time TEXT, PRIMARY KEY (app_key, type))";

    private final DatabaseHelper helper;

    private Dao(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static Dao of(Provider provider) {
        return new Dao(provider.helper);
    }

    public synchronized void insert(String appKey, String data, String type) {
        ContentValues values = new ContentValues();
        values.put("app_key", appKey);
        values.put("type", type);
        values.put("data", data);
        values.put("time", String.valueOf(System.currentTimeMillis()));
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized List<AppInfo> query(String appKey, String type) {
        List<AppInfo> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, "app_key=? AND type=?",
                new String[]{appKey, type}, null, null, null)) {
            while (c.moveToNext()) {
                AppInfo info = new AppInfo();
                info.setAppKey(appKey);
                info.setChannel(c.getString(c.getColumnIndexOrThrow("data")));
                info.setRegion(c.getString(c.getColumnIndexOrThrow("time")));
                list.add(info);
            }
        }
        return list;
    }
}
