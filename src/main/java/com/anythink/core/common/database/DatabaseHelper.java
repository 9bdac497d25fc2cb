package com.anythink.core.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.anythink.core.common.cache.RequestInfoCache;

/**
 * The SDK's database: failed requests to send again, show caps, stored settings, own-offer shows.
 */
public final class DatabaseHelper extends com.anythink.core.common.cache.DatabaseHelper {

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreateTables(SQLiteDatabase db) {
        db.execSQL(RequestInfoCache.Table.CREATE_TABLE_SQL);
        db.execSQL(PlacementCapDao.CREATE_TABLE_SQL);
        db.execSQL(Dao.CREATE_TABLE_SQL);
        db.execSQL(com.anythink.basead.db.ImpressionStore.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreateTables(db);
    }

    @Override
    public void onDowngradeTables(SQLiteDatabase db) {
    }

    @Override
    public String getDatabaseName() {
        return "anythink.db";
    }

    @Override
    public int getDatabaseVersion() {
        return 4;
    }
}
