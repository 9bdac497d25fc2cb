package com.bytedance.tea.crash.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.tea.crash.CrashManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The device-id check retries every 15 s until the host has an id, then hands it to the reporter's config. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskManagerTest {

    @Test
    public void deviceIdIsTakenOverOnceTheHostHasOne() {
        Handler handler = new Handler(Looper.getMainLooper());
        TaskManager.create(handler, RuntimeEnvironment.getApplication()).execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CrashManager.getConfigManager().getDeviceId());

        CrashManager.getCommonParams().setDeviceId("did-42");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("did-42", CrashManager.getConfigManager().getDeviceId());
    }
}
