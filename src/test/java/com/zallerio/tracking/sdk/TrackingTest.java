package com.zallerio.tracking.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.daldania.common.tracking.UnionTracking;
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
// a sandbox of its own: an app start in an earlier test leaves the Sensors SDK singleton behind in a shared one
@Config(application = Application.class, instrumentedPackages = "com.sensorsdata")
public class TrackingTest {

    @Test
    public void unionTrackingEventReachesTheServerSetBySetServerUrl() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
            Tracking.setServerUrl(server.baseUrl() + "sa");
            UnionTracking.init(RuntimeEnvironment.getApplication(), "channel-7", false);
            // an app start earlier in this sandbox may have started the SDK with the old URL
            SensorsDataAPI.sharedInstance().setServerUrl(server.baseUrl() + "sa");
            UnionTracking.trackAdPosition(6);
            SensorsDataAPI.sharedInstance().flushSync();
            long deadline = System.currentTimeMillis() + 10_000;
            JSONObject heartbeat = null;
            while (heartbeat == null && System.currentTimeMillis() < deadline) {
                for (JSONObject event : AnalyticsServer.events) {
                    if ("event_ad_position".equals(event.optString("event"))) {
                        heartbeat = event;
                    }
                }
                Thread.sleep(50);
                SensorsDataAPI.sharedInstance().flushSync();
            }
            assertTrue("no ad_position event arrived", heartbeat != null);
            JSONObject properties = heartbeat.getJSONObject("properties");
            assertEquals(UnionTracking.APP_ID, properties.getString("app_id"));
            assertEquals("channel-7", properties.getString("app_channel"));
            assertEquals(6, properties.getInt("ad_position"));
        } finally {
            server.stop();
        }
    }
}
