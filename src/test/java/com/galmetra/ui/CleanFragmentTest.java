package com.galmetra.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.galmetra.StartPath;
import com.galmetra.activity.MainActivity;
import com.galmetra.activity.MoreActivity;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;


/** The cleaner page, a promoted app: a tap downloads its package through AdAppManager. */
@RunWith(RobolectricTestRunner.class)
public class CleanFragmentTest {

    @After
    public void noProxy() {
        SettingsPath.useProxy(null);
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
