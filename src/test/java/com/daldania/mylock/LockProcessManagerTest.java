package com.daldania.mylock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import androidx.core.app.AssistService;

import com.daldania.victory.VictoryRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Keep-alive: the app's start (VictoryEngine.startLock from attachBaseContext) runs AssistService in the foreground with the host's notification. */
@RunWith(RobolectricTestRunner.class)
// the sandbox of the module's other tests (its switch stays in MMKV there)
@Config(instrumentedPackages = "com.daldania.victory.constants")
public class LockProcessManagerTest {

    @Test
    public void appStartRunsTheKeepAliveServiceInTheForegroundWithTheHostsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VictoryRun.start();
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !AssistService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        AssistService service = Robolectric.buildService(AssistService.class, started).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
