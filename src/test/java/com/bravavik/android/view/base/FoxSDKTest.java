package com.bravavik.android.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bravavik.android.base.config.FoxBaseUrl;
import com.bravavik.android.base.util.cache.CacheManager;
import com.bravavik.android.base.util.crash.CrashHandler;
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
            int before = FoxServer.crashReports.size();
            FoxSDK.init(RuntimeEnvironment.getApplication());
            long deadline = System.currentTimeMillis() + 10_000;
            while (FoxServer.crashReports.size() == before && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals(before + 1, FoxServer.crashReports.size());
            assertTrue(new JSONObject(FoxServer.crashReports.get(before)).getString("sign").length() > 0);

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

    @Test
    public void sdkCrashIsKeptAndSentOnTheNextStartThenCleared() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            FoxBaseUrl.setBaseUrl(server.baseUrl() + "fox/");
            FoxSDK.init(RuntimeEnvironment.getApplication());
            CrashHandler.crashHandler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            String key = "tuia_sdk_app_crash:" + CrashHandler.getAppKey();
            assertTrue(CacheManager.get(key).contains("boom"));

            int before = FoxServer.crashReports.size();
            FoxSDK.init(RuntimeEnvironment.getApplication());
            long deadline = System.currentTimeMillis() + 10_000;
            while (!CacheManager.get(key).isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("", CacheManager.get(key));
            assertTrue(FoxServer.crashReports.size() >= before + 2);
        } finally {
            server.stop();
        }
    }
}
