package com.anythink.core.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.anythink.core.common.model.ErrorRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestInfoCacheTest {

    private RequestInfoCache cache;

    @Before
    public void setUp() {
        RequestInfoCache.instance = null;
        cache = RequestInfoCache.getInstance(new DatabaseHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public void onCreateTables(SQLiteDatabase db) {
                db.execSQL(RequestInfoCache.Table.CREATE_TABLE_SQL);
            }

            @Override
            public void onUpgradeTables(SQLiteDatabase db, int l_version, int n_version) {
            }

            @Override
            public void onDowngradeTables(SQLiteDatabase db) {
            }

            @Override
            public String getDatabaseName() {
                return "requests.db";
            }

            @Override
            public int getDatabaseVersion() {
                return 4;
            }
        });
    }

    private static ErrorRecord record(String id, long time) {
        ErrorRecord r = new ErrorRecord();
        r.name = id;
        r.code = 7;
        r.detail = "http://127.0.0.1/" + id;
        r.timestamp = time;
        return r;
    }

    @Test
    public void savedRequestsComeBackNewestFirstAtMostTen() {
        assertNull(cache.getRequests());
        for (int i = 0; i < 12; i++) {
            cache.saveRequest(record("r" + i, 1000 + i));
        }
        List<ErrorRecord> back = cache.getRequests();
        assertEquals(10, back.size());
        assertEquals("r11", back.get(0).name);
        assertEquals("http://127.0.0.1/r11", back.get(0).detail);
        assertEquals(7, back.get(0).code);
        assertEquals("r2", back.get(9).name);
    }

    @Test
    public void fullTableIsEmptiedBeforeTheNextSave() {
        cache.maxRecords = 3;
        for (int i = 0; i < 4; i++) {
            cache.saveRequest(record("r" + i, i));
        }
        List<ErrorRecord> back = cache.getRequests();
        assertEquals(1, back.size());
        assertEquals("r3", back.get(0).name);
        assertEquals(1, cache.deleteRequest(back.get(0)));
        assertNull(cache.getRequests());
    }
}
