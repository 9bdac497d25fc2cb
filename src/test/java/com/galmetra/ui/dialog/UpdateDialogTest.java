package com.galmetra.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.bingo.R;
import com.galmetra.StartPath;
import com.galmetra.control.download.FileDownManager;
import com.galmetra.ui.SettingsPath;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** The update prompt (the debug entrance's demo): download the package from the server, then the install screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void updateDownloadsThePackageAndOpensTheInstaller() throws Exception {
        SettingsPath.signIn("2301", "1", "0");
        StandInServer server = StartPath.pointAtServer();
        // the phone's HTTP proxy: the demo's fixed download host is reached through the stand-in
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http().getAddress().getPort()));
        // the download service, bound in the app's process as the phone would bind it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));

        Activity debug = SettingsPath.openDebugList(SettingsPath.startMain());
        ((ListView) debug.findViewById(R.id.list)).performItemClick(null, 4, 4);
        Activity entrance = StartPath.launch(shadowOf(debug).getNextStartedActivity());
        SettingsPath.tap(entrance, R.id.tv_download);
        UpdateDialog update = (UpdateDialog) StartPath.showingDialog();
        assertEquals("Vv5.5.0.1", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());

        update.findViewById(R.id.tv_download).performClick();
        // the downloader hands its news to the main thread a little later: let the clock run while waiting
        assertTrue(StartPath.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return shadowOf(entrance).peekNextStartedActivity() != null;
        }, 20_000));
        Intent install = shadowOf(entrance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = FileDownManager.getApkFile(update.mVersion.getUrl());
        assertTrue(install.getData().getPath().endsWith(apk.getName()));
        try (InputStream in = new URL(update.mVersion.getUrl()).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }
}
