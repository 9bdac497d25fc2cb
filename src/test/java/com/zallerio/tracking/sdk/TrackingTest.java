package com.zallerio.tracking.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AnalyticsServer;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackingTest {

    @Test
    public void loginEventReachesTheServerSetBySetServerUrl() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
            Tracking.setServerUrl(server.baseUrl() + "sa");
            Tracking.init(RuntimeEnvironment.getApplication(), "app-1", "channel-7");
            Tracking.login("user-42");
            SensorsDataAPI.sharedInstance().flushSync();
            long deadline = System.currentTimeMillis() + 10_000;
            JSONObject login = null;
            while (login == null && System.currentTimeMillis() < deadline) {
                for (JSONObject event : AnalyticsServer.events) {
                    if ("login".equals(event.optString("event"))) {
                        login = event;
                    }
                }
                Thread.sleep(50);
            }
            assertTrue("no login event arrived", login != null);
            JSONObject properties = login.getJSONObject("properties");
            assertEquals("user-42", properties.getString("accountId"));
            assertEquals("app-1", properties.getString("app_id"));
            assertEquals("channel-7", properties.getString("app_channel"));
        } finally {
            server.stop();
        }
    }
}
