package com.daldania.victory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daldania.victory.config.AdConfig;
import com.daldania.victory.vitro.VitroHelper;
import com.galmetra.StartPath;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AdServer;

/** Test helper for the cleaner and lock module: the started app with the module's switch on, its ads, its screens. */
public final class VictoryRun {

    private VictoryRun() {
    }

    /** The app as started, pointed at the server stand-in, with the module's switch on. */
    public static void start() throws Exception {
        // frames only as the clock goes on: the module's endless animations (radar, needle, ripple) would keep idle() busy
        ShadowChoreographer.setPaused(true);
        // what a new app process starts with: no screen shown lately (the Wi-Fi screen's 5 s and 8 s guards)
        AdConfig.lastShowTimes.clear();
        VitroHelper.lastConnectTime = 0;
        VitroHelper.lastDisconnectTime = 0;
        StartPath.pointAtServer();
        StartPath.switchVictoryOn();
    }

    /** An ad position on the ad-config stand-in: type 2 a feed (CSJ, self-rendered), 4 an interstitial (GDT). */
    public static void ad(int position, int type) {
        AdServer.putPosition(position, "{\"position\":" + position + ",\"aggregation\":[{\"type\":" + type
                + ",\"data\":[{\"pid\":" + (type == 2 ? 1 : 2) + ",\"sid\":\"s" + position + "\",\"render_type\":2}]}]}");
    }

    /** Runs the main looper, its clock 100 ms a step, until the condition holds (server replies come on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next started activity of that class (others started meanwhile are passed over), waiting for it. */
    public static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the activity of that class to be started and runs it up to resumed. */
    public static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }
}
