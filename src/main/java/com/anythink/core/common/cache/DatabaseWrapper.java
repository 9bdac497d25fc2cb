/*
 * Holds a DatabaseHelper and delegates both database accessors to it, locking each call on the
 * wrapper instance.
 */
package com.anythink.core.common.cache;

import android.database.sqlite.SQLiteDatabase;

/**
 * DatabaseWrapper是DatabaseHelper的包装类.
 */
public class DatabaseWrapper<T> {

    public DatabaseHelper helper = null;

    public DatabaseWrapper(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Adds the locking that the helper's own getReadableDatabase lacks.
     */
    public final synchronized SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    public final synchronized SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }
}
