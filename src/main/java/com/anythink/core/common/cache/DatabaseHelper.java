/*
 * Abstract base for a SQLite store. Subclasses supply the database name, the schema version and
 * the table callbacks, and the inner SQLiteOpenHelper forwards the framework's create, upgrade and
 * downgrade events to them. The file is opened, and its version checked, on the first
 * getReadableDatabase or getWritableDatabase call, which is when the matching callback runs.
 */
package com.anythink.core.common.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper {

    public OpenHelper openHelper;

    /**
     * The open helper is built here, so the subclass's getDatabaseName and getDatabaseVersion are
     * called while this constructor is still running.
     */
    public DatabaseHelper(Context context) {

        openHelper = new OpenHelper(context, getDatabaseName());

    }

    /**
     * Neither synchronized nor guarded, so a failure to open the database reaches the caller as an
     * exception, unlike getWritableDatabase.
     */
    public final SQLiteDatabase getReadableDatabase() {
        return openHelper.getReadableDatabase();
    }

    /**
     * Any exception while opening is swallowed and null is returned, so callers must null-check
     * the result. Calls are serialized on this helper instance.
     */
    public final synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = null;

        try {
            database = openHelper.getWritableDatabase();
        } catch (Exception e) {
        }

        return database;
    }

    public abstract void onCreateTables(SQLiteDatabase db);

    /**
     * 当表需要更新时,此方法被调用.
     *
     * @param l_version 旧版本号.
     * @param n_version 将要更新到的版本号.
     */
    public abstract void onUpgradeTables(SQLiteDatabase db, int l_version, int n_version);

    public abstract void onDowngradeTables(SQLiteDatabase db);

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public final class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name) {
            // The schema version comes from getDatabaseVersion. Raising it runs onUpgradeTables with the old
            // and new numbers; lowering it runs onDowngradeTables.
            super(context, name, null, DatabaseHelper.this.getDatabaseVersion());
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            onCreateTables(db);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int l_version, int n_version) {
            onUpgradeTables(db, l_version, n_version);
        }

        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only the database is passed on; onDowngradeTables never receives the old or new
            // version numbers.
            onDowngradeTables(db);
        }
    }
}
