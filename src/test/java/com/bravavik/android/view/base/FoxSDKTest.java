package com.bravavik.android.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bravavik.android.base.config.FoxBaseUrl;
import com.bravavik.android.view.FoxWallView;
import com.bravavik.android.view.interfaces.FoxListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.FoxServer;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoxSDKTest {

    @Test
    public void initReportsTheStartAndAWallViewLoadReportsThroughItsListener() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            FoxBaseUrl.setBaseUrl(server.baseUrl() + "fox/");
            FoxSDK.init(RuntimeEnvironment.getApplication());
            long deadline = System.currentTimeMillis() + 10_000;
            while (FoxServer.crashReports.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals(1, FoxServer.crashReports.size());
            assertTrue(new JSONObject(FoxServer.crashReports.get(0)).getString("sign").length() > 0);

            List<String> events = new ArrayList<>();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FoxWallView wall = new FoxWallView(activity, 0);
            wall.loadAd(42);
            wall.setAdListener(new FoxListener() {
                @Override public void onLoadFailed() { events.add("failed"); }
                @Override public void onAdExposure() { events.add("exposure"); }
                @Override public void onAdClick() { events.add("click"); }
                @Override public void onCloseClick() { events.add("close"); }
                @Override public void onAdActivityClose(String message) { events.add("activityClose"); }
                @Override public void onReceiveAd() { events.add("received"); }
                @Override public void onFailedToReceiveAd(int errCode, String message) { events.add("failed"); }
            });
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("received", "exposure"), events);
        } finally {
            server.stop();
        }
    }
}
