package com.daldania.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.daldania.basecommon.utils.BaseCommonUtil;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import server.AdServer;
import server.StandInServer;

/** Job 6: an ad's APK is downloaded from the server into externalFilesDir/ad/ and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdAppManagerTest {

    /** The started app asks AdAppManager for the server's file NAME. */
    private static Application download(StandInServer server, String name) {
        Application app = RuntimeEnvironment.getApplication();
        BaseCommonUtil.init(app, false);
        // the phone installs the manifest's providers; Robolectric leaves that to the test
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowStatFs.registerStats(app.getExternalFilesDir(""), 10_000, 10_000, 10_000);
        AdAppManager.getInstance().download(server.baseUrl() + "files/" + name);
        return app;
    }

    @Test
    public void downloadsApkAndStartsInstall() throws Exception {
        Properties config = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // the app's own resource package is an APK that the package manager can read
        AdServer.putFile("game.apk", Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk"))));
        StandInServer server = StandInServer.start();
        try {
            Application app = download(server, "game.apk");
            Intent install = null;
            for (long end = System.currentTimeMillis() + 10_000; install == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.daldania.bingo.fileprovider", install.getData().getAuthority());
            assertTrue(AdAppManager.getInstance().isApkDownloaded(server.baseUrl() + "files/game.apk"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFinishedDownloadThatIsNoApkIsNotFetchedAgain() throws Exception {
        AdServer.putFile("broken.apk", "not an apk".getBytes(StandardCharsets.UTF_8));
        StandInServer server = StandInServer.start();
        try {
            Application app = download(server, "broken.apk");
            for (long end = System.currentTimeMillis() + 3_000; System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // okdownload's trial request and the download itself, once
            assertEquals(2, AdServer.served("broken.apk"));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }
}
