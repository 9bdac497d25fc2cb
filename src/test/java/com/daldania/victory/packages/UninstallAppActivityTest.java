package com.daldania.victory.packages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.daldania.victory.R;
import com.daldania.victory.VictoryRun;
import com.daldania.victory.dialog.MonitorBusDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The uninstall clean left by back before its 3 s step: the screen goes, the step does not run on it. */
@RunWith(RobolectricTestRunner.class)
// as VictoryJobsTest: the module's switch stays in MMKV for the sandbox's later app starts
@Config(instrumentedPackages = "com.daldania.victory.constants")
public class UninstallAppActivityTest {

    @Test
    public void backWhileTheCleanRunsLeavesWithoutACrash() throws Exception {
        VictoryRun.start();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        ActivityController<UninstallAppActivity> screen = Robolectric.buildActivity(UninstallAppActivity.class,
                VictoryRun.started(UninstallAppActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.get().monitorDialog.dialog.findViewById(R.id.btn_one_key_clear).performClick();
        assertEquals(MonitorBusDialog.TYPE_CLEAN_ING, screen.get().monitorDialog.getDialogType());
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
