/*
 * Keeps error records in a SQLite table named request_info and reads the newest of them back.
 * saveRequest counts the rows first, empties the table once the count reaches maxRecords, and then
 * inserts. getRequests returns up to ten rows, newest first, and deleteRequest removes rows by id.
 * Every data method synchronizes on the instance, and getInstance lazily creates one shared
 * instance.
 */
package com.anythink.core.common.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.anythink.core.common.model.ErrorRecord;

import java.util.ArrayList;
import java.util.List;

public class RequestInfoCache extends DatabaseWrapper<ErrorRecord> {

    public static final String TAG = "com.anythink.core.common.c.e";

    public static RequestInfoCache instance;

    /**
     * Once the instance exists, the helper passed on later calls is ignored.
     */
    public static RequestInfoCache getInstance(DatabaseHelper databaseHelper) {
        if (instance == null) {
            instance = new RequestInfoCache(databaseHelper);
        }
        return instance;
    }

    /**
     * Threshold for saveRequest. With 1000, a save that finds 999 rows leaves 1000. The next save
     * finds 1000, empties the table and leaves a single row.
     */
    public int maxRecords = 1000;

    public RequestInfoCache(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Errors are swallowed. It is called from saveRequest while the lock is already held, which
     * Java's reentrant monitors allow.
     */
    private synchronized void clearRequests() {
        try {
            if (getWritableDatabase() == null) {
                return;
            }
            getWritableDatabase().delete(RequestInfoCache.Table.TABLE_NAME, null, null);
        } catch (Exception e) {

        }
    }

    /**
     * The id column is not unique, so every row whose id equals mi.name is removed. Returns the
     * number of rows deleted, or -1 when there is no database or the record is null.
     */
    public final synchronized int deleteRequest(ErrorRecord mi) {
        if (getWritableDatabase() != null && mi != null) {
            return getWritableDatabase().delete(RequestInfoCache.Table.TABLE_NAME, "id=?", new String[]{mi.name});
        }

        return -1;
    }

    public final synchronized List<ErrorRecord> getRequests() {
        List<ErrorRecord> requestLists = null;

        Cursor cursor = null;

        try {
            // The query sorts by time, so a list that is returned holds at most ten of the newest
            // rows.
            cursor = getReadableDatabase().rawQuery("SELECT * FROM " + Table.TABLE_NAME + " ORDER BY " + Table.COLUMN_TIME + " DESC " + "LIMIT 10", null);
            if (cursor != null && cursor.getCount() > 0) {
                requestLists = new ArrayList<ErrorRecord>();
                while (cursor.moveToNext()) {
                    ErrorRecord mi = new ErrorRecord();
                    // Columns map onto fields as follows: id to name, req_type to code, req_url to
                    // detail, req_head to message, req_content to stack, and time to timestamp.
                    mi.name = cursor.getString(cursor.getColumnIndex(Table.COLUMN_ID));
                    mi.code = cursor.getInt(cursor.getColumnIndex(Table.COLUMN_REQ_TYPE));
                    mi.detail = cursor.getString(cursor.getColumnIndex(Table.COLUMN_REQ_URL));
                    mi.message = cursor.getString(cursor.getColumnIndex(Table.COLUMN_REQ_HEAD));
                    mi.stack = cursor.getString(cursor.getColumnIndex(Table.COLUMN_REQ_CONTENT));
                    mi.timestamp = cursor.getLong(cursor.getColumnIndex(Table.COLUMN_TIME));
                    requestLists.add(mi);
                }
            }
            // An empty table yields null, not an empty list.
            return requestLists;
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {
            // After an out-of-memory error it falls through to return null, as every other failure
            // does.
            System.gc();
        } catch (Throwable e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    public final synchronized long saveRequest(ErrorRecord mi) {

        if (getWritableDatabase() == null) {
            return -1;
        }

        Cursor cursor = null;

        try {
            // All rows are selected only so they can be counted.
            cursor = getReadableDatabase().rawQuery("SELECT * FROM " + Table.TABLE_NAME, null);
            // Wipe the whole table once it reaches the record limit
            if (cursor.getCount() >= maxRecords) {
                clearRequests();
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        // A null record throws inside this try, and the method then returns -1.
        try {
            ContentValues values = new ContentValues();
            values.put(Table.COLUMN_ID, mi.name);
            values.put(Table.COLUMN_REQ_TYPE, mi.code);
            values.put(Table.COLUMN_REQ_URL, mi.detail);
            values.put(Table.COLUMN_REQ_HEAD, mi.message);
            values.put(Table.COLUMN_REQ_CONTENT, mi.stack);
            values.put(Table.COLUMN_TIME, mi.timestamp);

            // Returns the new row id, or -1 if the insert fails.
            return getWritableDatabase().insert(RequestInfoCache.Table.TABLE_NAME, null, values);
        } catch (Exception e) {

        }

        return -1;
    }

    public static final class Table {
        public static final String TABLE_NAME = "request_info";

        public static final String COLUMN_ID = "id";
        public static final String COLUMN_REQ_TYPE = "req_type";
        public static final String COLUMN_REQ_URL = "req_url";
        public static final String COLUMN_REQ_CONTENT = "req_content";
        public static final String COLUMN_REQ_HEAD = "req_head";
        public static final String COLUMN_TIME = "time";

        /**
         * The table has no key, so it can hold duplicate ids.
         */
        public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + "("
                + COLUMN_ID + " TEXT, "
                + COLUMN_REQ_TYPE + " INTEGER, "
                + COLUMN_REQ_URL + " TEXT, "
                + COLUMN_REQ_HEAD + " TEXT, "
                + COLUMN_REQ_CONTENT + " TEXT, "
                + COLUMN_TIME + " INTEGER "
                + ")";
    }

}
