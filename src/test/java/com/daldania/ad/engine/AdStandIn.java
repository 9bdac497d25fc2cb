package com.daldania.ad.engine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldania.network.NetConfig;
import com.daldania.network.request.RequestHelper;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Test helper: one stand-in server for the sandbox (the ad layer's Retrofit keeps its first base URL). */
final class AdStandIn {

    private static StandInServer server;

    /** Points the ad API (RequestHelper.init's URL goes to NetConfig) and the ad CDN at the stand-in. */
    static synchronized void pointAppAtServer() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        RequestHelper.getInstance().init(server.baseUrl(), false);
        NetConfig.cdnUrl = server.baseUrl();
    }

    /** Runs the main looper until the condition holds (network replies arrive on the main thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
