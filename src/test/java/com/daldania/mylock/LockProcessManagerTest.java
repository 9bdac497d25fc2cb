package com.daldania.mylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.AssistService;
import androidx.core.app.NotificationCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Keep-alive: the lock process, started as VictoryEngine.startLock starts it, runs AssistService in the foreground with the host's notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockProcessManagerTest {

    @Test
    public void keepAliveStartsForegroundServiceWithHostNotification() {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] lockStarted = {false};
        LockProcessManager.getInstance().init(app, LockConfig.newBuilder().keepAlive(true).showNotification(true).build(),
                new LockInterface() {
                    @Override
                    public NotificationCompat.Builder createNotification(Context context) {
                        return LockNotificationHelper.buildNotification(context);
                    }

                    @Override
                    public String getName() {
                        return app.getPackageName();
                    }

                    @Override
                    public void startLock() {
                        lockStarted[0] = true;
                    }
                });

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AssistService.class.getName(), started.getComponent().getClassName());
        AssistService service = Robolectric.buildService(AssistService.class, started).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(lockStarted[0]);
    }
}
