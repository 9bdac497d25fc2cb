package com.anythink.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.common.setting.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Settings from the server are stored, read back after a restart, expire by their cache time, and start the adapters they list. */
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
}
