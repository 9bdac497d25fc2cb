package com.anythink.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.NetTrafficeCallback;
import com.anythink.core.common.setting.ConsentManager;
import com.anythink.core.common.setting.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.AnythinkEndpoints;
import server.StandInServer;

/** Settings from the server are stored, read back after a restart, expire by their cache time, start the adapters they list, and name the SDK's hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSettingsManagerTest {

    /** A network start-up named in the settings. */
    public static class TestMediation extends ATInitMediation {
        static final TestMediation INSTANCE = new TestMediation();
        static final CountDownLatch STARTED = new CountDownLatch(1);
        static Map<String, Object> params;

        public static TestMediation getInstance() {
            return INSTANCE;
        }

        @Override
        public void init(Context context, Map<String, Object> p) {
            params = p;
            STARTED.countDown();
        }
    }

    @Test
    public void storedSettingsAreReadBackAndStartTheirAdapters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "a1", "k1");
        String data = "{\"app_id\":\"a1\",\"cache_time\":600000,\"tk_url\":\"http://127.0.0.1/tk\","
                + "\"adapters\":\"[{\\\"content\\\":\\\"{\\\\\\\"app_key\\\\\\\":\\\\\\\"n1\\\\\\\"}\\\",\\\"adapter\\\":[\\\"" + TestMediation.class.getName() + "\\\"]}]\"}";
        AppSettingsManager.saveSettings(app, "k1", data);

        AppSettingsManager.settings = null;
        AppSettingsManager.instance = null;
        AppSettingsManager manager = AppSettingsManager.getInstance(app);
        ServerConfig loaded = manager.loadSettings("k1");
        assertEquals("http://127.0.0.1/tk", loaded.getTkUrl());
        assertFalse(manager.isSettingsExpired("k1"));

        manager.initAdapters(app, loaded);
        assertTrue(TestMediation.STARTED.await(5, TimeUnit.SECONDS));
        assertEquals("n1", TestMediation.params.get("app_key"));

        AppSettingsManager.settings = null;
        AppSettingsManager.saveSettings(app, "k2", "{\"cache_time\":0}");
        assertTrue(manager.isSettingsExpired("k2"));
        AppSettingsManager.settings = null;
    }

    @Test
    public void settingsAndTheEuCheckComeFromTheHostTheSettingsName() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            AnythinkEndpoints.RECEIVED.clear();
            Application app = RuntimeEnvironment.getApplication();
            SdkManager.getInstance().init(app, "a1", "k1");
            String here = server.baseUrl() + "anythink";
            AppSettingsManager.settings = ServerConfig.parse("{\"api_host\":\"" + here + "\"}");
            AppSettingsManager.instance = null;
            AppSettingsManager.getInstance(app).requestSettings("k3", "e1");
            for (int i = 0; i < 100 && AppSettingsManager.querySettings(app, "k3") == null; i++) {
                Thread.sleep(50);
            }
            assertEquals(here + "/da", AppSettingsManager.querySettings(app, "k3").getDaUrl());

            // A reply that is not settings leaves the stored ones in place.
            try {
                AppSettingsManager.saveSettings(app, "k3", "<html>busy</html>");
                fail();
            } catch (NullPointerException expected) {
            }
            assertEquals(here + "/da", AppSettingsManager.querySettings(app, "k3").getDaUrl());

            // The EU answer is kept: the second check asks no one.
            final boolean[] eu = {true, true};
            final CountDownLatch answered = new CountDownLatch(2);
            ConsentManager.getInstance(app).checkIsEu(new NetTrafficeCallback() {
                public void onResult(boolean isEu) { eu[0] = isEu; answered.countDown(); }
                public void onError(String message) { }
            });
            for (int i = 0; i < 100 && answered.getCount() == 2; i++) {
                Thread.sleep(50);
            }
            ConsentManager.getInstance(app).checkIsEu(new NetTrafficeCallback() {
                public void onResult(boolean isEu) { eu[1] = isEu; answered.countDown(); }
                public void onError(String message) { }
            });
            assertTrue(answered.await(5, TimeUnit.SECONDS));
            assertFalse(eu[0] || eu[1]);
            int euRequests = 0;
            for (String r : AnythinkEndpoints.RECEIVED) {
                euRequests += r.startsWith("GET /anythink/v1/open/eu?") ? 1 : 0;
            }
            assertEquals(1, euRequests);
        } finally {
            server.stop();
            AppSettingsManager.settings = null;
        }
    }
}
