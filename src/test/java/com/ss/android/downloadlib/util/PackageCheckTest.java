package com.ss.android.downloadlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.download.api.data.DownloadRequest;
import com.ss.android.downloadad.api.model.AdDownloadController;
import com.ss.android.downloadad.api.model.AdDownloadEventConfig;
import com.ss.android.downloadad.api.model.AdDownloadModel;
import com.ss.android.downloadad.model.DownloadInfo;
import com.ss.android.downloadlib.core.DownloadEnv;
import com.ss.android.downloadlib.core.model.PackageCheckResult;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad download record and the installed-package checks it is matched with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageCheckTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DownloadComponentManager.appContext = null;
        DownloadComponentManager.initAppContext(app);
    }

    @After
    public void tearDown() {
        DownloadEnv.downloadSettings = null;
    }

    private DownloadInfo record(String packageName, int versionCode) {
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(42).setPackageName(packageName)
                .setVersionCode(versionCode).setDownloadUrl("http://127.0.0.1/app.apk")
                .setDeepLink(new DownloadRequest("app://open", null, null)).build();
        return new DownloadInfo(model, new AdDownloadEventConfig.Builder().setEventTag("tag").build(),
                new AdDownloadController.Builder().setLinkMode(1).build(), 7);
    }

    @Test
    public void recordSurvivesJsonAndMatchesOnlyAnInstalledPackage() {
        DownloadInfo restored = DownloadInfo.fromJson(record(app.getPackageName(), 0).toJson());

        assertEquals(42, restored.generateDownloadModel().getId());
        assertEquals("app://open", restored.generateDownloadModel().getDeepLink().getUrl());
        assertEquals("tag", restored.generateDownloadEventConfig().getEventTag());
        assertEquals(1, restored.generateDownloadController().getLinkMode());
        assertTrue(DownloadUtils.isPackageMatching(restored));
        assertFalse(DownloadUtils.isPackageMatching(record("com.example.absent", 0)));
    }

    @Test
    public void versionCheckRunsOnlyWhenSettingsEnableIt() {
        assertTrue(DownloadUtils.isPackageMatching(record(app.getPackageName(), 200)));

        DownloadEnv.downloadSettings = () -> true;
        PackageCheckResult result = DownloadUtils.getPackageCheckResult(app.getPackageName(), 200, null);
        assertEquals(PackageCheckResult.STATUS_VERSION_TOO_LOW, result.getStatus());
        assertFalse(result.isMatched());
    }
}
