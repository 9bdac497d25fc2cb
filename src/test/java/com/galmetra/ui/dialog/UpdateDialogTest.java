package com.galmetra.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daldania.bingo.R;
import com.galmetra.StartPath;
import com.galmetra.bean.SpreadApp;
import com.galmetra.activity.MoreActivity;
import com.galmetra.control.BusProvider;
import com.galmetra.control.download.FileDownManager;
import com.galmetra.event.AppInstallEvent;
import com.galmetra.ui.SettingsPath;
import com.galmetra.ui.WebViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;

import server.StandInServer;

/**
 * Downloads through FileDownloader, in one app run (FileDownloader keeps its service connection for the process):
 * the update prompt (the debug entrance's demo), a promoted app's download card and a web page's downloadApp bridge
 * call each fetch a package from the server and open the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @After
    public void noProxy() {
        SettingsPath.useProxy(null);
    }

    @Test
    public void updateAndPromotedAppDownloadThePackageAndOpenTheInstaller() throws Exception {
        SettingsPath.signIn("2301", "1", "0");
        // the phone is on Wi-Fi, so downloads start without asking
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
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
        assertEquals("立即更新", ((TextView) update.findViewById(R.id.tv_download)).getText().toString());

        update.findViewById(R.id.tv_download).performClick();
        Intent install = SettingsPath.awaitStarted(entrance, 60_000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = FileDownManager.getApkFile(update.mVersion.getUrl());
        assertTrue(install.getData().getPath().endsWith(apk.getName()));
        try (InputStream in = new URL(update.mVersion.getUrl()).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }

        // a promoted app's card: downloaded, the installer opens, and the card closes once the app is installed
        SpreadApp promoted = new SpreadApp();
        promoted.url = server.baseUrl() + "apk/cleaner.apk";
        promoted.pkg = "com.example.cleaner";
        AppDownLoadDialog card = new AppDownLoadDialog(entrance, promoted, "+100", "下载得100金币");
        card.show();
        card.findViewById(R.id.dl_download).performClick();
        assertEquals("application/vnd.android.package-archive", SettingsPath.awaitStarted(entrance, 60_000).getType());
        assertEquals("安装", ((TextView) card.findViewById(R.id.tv_install_app)).getText().toString());
        AppInstallEvent installed = new AppInstallEvent();
        installed.packageName = "com.example.cleaner";
        BusProvider.post(installed);
        ShadowLooper.idleMainLooper();
        assertFalse(card.isShowing());

        // an app a web page offers through the JS bridge (window.bridge.call("downloadApp", ...))
        MoreActivity.openWebViewPage(entrance, "", server.baseUrl() + "h5/apps.html");
        FragmentActivity page = (FragmentActivity) StartPath.launch(shadowOf(entrance).getNextStartedActivity());
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        Object bridge = shadowOf(web.webView).getJavascriptInterface("bridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "downloadApp", "{\"url\":\"" + server.baseUrl() + "apk/game.apk\"}", "cb1");
        assertEquals("application/vnd.android.package-archive", SettingsPath.awaitStarted(page, 60_000).getType());
    }
}
