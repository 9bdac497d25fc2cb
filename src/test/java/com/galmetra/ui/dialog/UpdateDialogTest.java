package com.galmetra.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.bingo.R;
import com.galmetra.StartPath;
import com.galmetra.control.download.FileDownManager;
import com.galmetra.ui.SettingsPath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import server.StandInServer;

/** The update prompt (the debug entrance's demo): download the package from the server, then the install screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @After
    public void noProxy() {
        SettingsPath.useProxy(null);
    }

    @Test
    public void updateDownloadsThePackageAndOpensTheInstaller() throws Exception {
        SettingsPath.signIn("2301", "1", "0");
        StandInServer server = StartPath.pointAtServer();
        // the demo's fixed download host is reached through the stand-in
        SettingsPath.useProxy(server);
        SettingsPath.bindDownloadService();

        Activity debug = SettingsPath.openDebugList(SettingsPath.startMain());
        ((ListView) debug.findViewById(R.id.list)).performItemClick(null, 4, 4);
        Activity entrance = StartPath.launch(shadowOf(debug).getNextStartedActivity());
        SettingsPath.tap(entrance, R.id.tv_download);
        UpdateDialog update = (UpdateDialog) StartPath.showingDialog();
        assertEquals("Vv5.5.0.1", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());

        update.findViewById(R.id.tv_download).performClick();
        Intent install = SettingsPath.awaitStarted(entrance, 60_000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = FileDownManager.getApkFile(update.mVersion.getUrl());
        assertTrue(install.getData().getPath().endsWith(apk.getName()));
        try (InputStream in = new URL(update.mVersion.getUrl()).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }
}
