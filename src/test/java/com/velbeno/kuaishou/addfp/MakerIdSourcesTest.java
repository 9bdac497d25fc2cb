package com.velbeno.kuaishou.addfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.provider.Settings;
import android.util.Pair;

import com.velbeno.kuaishou.addfp.android.storage.CacheStore;
import com.velbeno.kuaishou.addfp.asusdid.AsusIdProvider;
import com.velbeno.kuaishou.addfp.huaweidid.HuaweiIdProvider;
import com.velbeno.kuaishou.addfp.oaid.callback.IdCallback;
import com.velbeno.kuaishou.addfp.samsung.SamsungIdSource;
import com.velbeno.kuaishou.addfp.vivo.VivoIdSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MakerIdSourcesTest {

    private Application app;
    private final List<String> results = new ArrayList<>();
    private final IdCallback callback = (ok, provider) -> results.add(ok + ":" + (provider == null ? null : provider.getOaid()));

    /** A maker's service: answers each transaction code with one value, after checking the caller's token. */
    private static Binder service(String token, Object... byCode) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(token);
                reply.writeNoException();
                Object value = byCode[code - 1];
                if (value instanceof Integer) {
                    reply.writeInt((Integer) value);
                } else {
                    reply.writeString((String) value);
                }
                return true;
            }
        };
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    @Test
    public void asusServiceGivesItsOaid() {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.asus.msa.SupplementaryDID", "S"),
                service("com.asus.msa.SupplementaryDID.IDidAidlInterface", 1, "oaid-a", "vaid-a", "aaid-a", "udid-a"));
        new AsusIdProvider(app, callback).requestIds(callback);
        assertEquals(List.of("true:oaid-a"), results);
    }

    @Test
    public void huaweiAnswersFromTheSettingThenFailsWithoutItsService() {
        Settings.Global.putString(app.getContentResolver(), "pps_oaid", "oaid-h");
        new HuaweiIdProvider(app, callback).requestIds(callback);
        assertEquals(List.of("true:oaid-h", "false:oaid-h"), results);
    }

    @Test
    public void samsungServiceGivesItsOaid() {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.samsung.android.deviceidservice", "S"),
                service("com.samsung.android.deviceidservice.IDeviceIdService", "oaid-s"));
        new SamsungIdSource(app, callback).requestIds(callback);
        assertEquals(List.of("true:oaid-s"), results);
    }

    public static class VivoIds extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{uri.getLastPathSegment().equals("OAID") ? "oaid-v" : null});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void vivoProviderGivesItsOaid() {
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "1");
        Robolectric.setupContentProvider(VivoIds.class, "com.vivo.vms.IdProvider");
        new VivoIdSource(app).requestIds(callback);
        assertEquals(List.of("true:oaid-v"), results);
    }

    @Test
    public void savedIdComesBackFromTheEncryptedPrefs() {
        CacheStore.getInstance(app).saveCache("id-e", "id-m");
        Pair loaded = new CacheStore(app).loadCache();
        Map cache = (Map) loaded.second;
        assertTrue((Boolean) ((Pair) loaded.first).first);
        assertEquals("id-e", cache.get("cache_e"));
        assertEquals("id-m", cache.get("cache_m"));
        assertFalse(new CacheStore(app).prefs.getData().contains("id-e"));
    }
}
