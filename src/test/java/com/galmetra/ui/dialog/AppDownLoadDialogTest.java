package com.galmetra.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.daldania.bingo.R;
import com.galmetra.StartPath;
import com.galmetra.activity.MainActivity;
import com.galmetra.activity.MoreActivity;
import com.galmetra.bean.SpreadApp;
import com.galmetra.control.BusProvider;
import com.galmetra.event.AppInstallEvent;
import com.galmetra.ui.CleanFragment;
import com.galmetra.ui.SettingsPath;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import server.StandInServer;

/** Promoted apps: the download card fetches the package and opens the installer; the cleaner page downloads its app. */
@RunWith(RobolectricTestRunner.class)
public class AppDownLoadDialogTest {

    @After
    public void noProxy() {
        SettingsPath.useProxy(null);
    }

    @Test
    public void downloadCardFetchesThePackageOpensTheInstallerAndClosesOnceInstalled() throws Exception {
        StandInServer server = StartPath.pointAtServer();
        SettingsPath.bindDownloadService();
        // the phone is on Wi-Fi, so the download starts without asking
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        MainActivity main = SettingsPath.startMain();
        SpreadApp promoted = new SpreadApp();
        promoted.url = server.baseUrl() + "apk/cleaner.apk";
        promoted.pkg = "com.example.cleaner";
        AppDownLoadDialog card = new AppDownLoadDialog(main, promoted, "+100", "下载得100金币");
        card.show();

        card.findViewById(R.id.dl_download).performClick();
        Intent install = SettingsPath.awaitStarted(main, 60_000);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("安装", ((TextView) card.findViewById(R.id.tv_install_app)).getText().toString());

        AppInstallEvent installed = new AppInstallEvent();
        installed.packageName = "com.example.cleaner";
        BusProvider.post(installed);
        ShadowLooper.idleMainLooper();
        assertFalse(card.isShowing());
    }

    @Test
    public void cleanerPageDownloadsItsApp() throws Exception {
        SettingsPath.useProxy(StartPath.pointAtServer());
        Context app = RuntimeEnvironment.getApplication();
        // the phone installs the manifest's providers and has room on its storage; Robolectric leaves both to the test
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        ShadowStatFs.registerStats(app.getExternalFilesDir(""), 10_000, 10_000, 10_000);
        MainActivity main = SettingsPath.startMain();
        MoreActivity.startFragment(main, CleanFragment.class, null);
        Activity page = StartPath.launch(shadowOf(main).getNextStartedActivity());
        CleanFragment cleaner = (CleanFragment) ((androidx.fragment.app.FragmentActivity) page)
                .getSupportFragmentManager().findFragmentByTag("CleanFragment");
        TextView text = cleaner.mBinding.textView;

        cleaner.mBinding.rootLayout.performClick();
        assertTrue(StartPath.await(() -> "立即清理".equals(text.getText().toString()), 60_000));
    }
}
