package com.anythink.basead.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.anythink.basead.model.StatusBase;
import com.anythink.china.activity.ApkConfirmDialogActivity;
import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.model.CachedOffer;
import com.anythink.core.common.setting.SdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AnythinkEndpoints;
import server.StandInServer;

/** OfferTracker tracks an offer's events: the network offer's impression notice, an own offer's URLs, and the APK download. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickTrackingTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        AnythinkEndpoints.RECEIVED.clear();
        app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "a1", "k1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the stand-in holds a request starting with each prefix. */
    public static void awaitRequests(String... prefixes) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (String prefix : prefixes) {
                all &= AnythinkEndpoints.RECEIVED.stream().anyMatch(r -> r.startsWith(prefix));
            }
            if (all) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not received: " + String.join(", ", prefixes) + " in " + AnythinkEndpoints.RECEIVED);
    }

    @Test
    public void impressionOfNetworkOfferSendsNoticeUrlAndTracking() throws Exception {
        AdSourceInfo offer = new AdSourceInfo();
        offer.noticeUrl = server.baseUrl() + "anythink/notice?r={req_id}";
        offer.setPrivacyUrl(server.baseUrl() + "anythink/tk/impression?o=7");

        OfferTracker.track(OfferTracker.IMPRESSION, offer, new StatusBase("req1", "scene1"));

        awaitRequests("GET /anythink/notice?r=req1", "POST /anythink/tk/impression");
        String track = AnythinkEndpoints.RECEIVED.stream().filter(r -> r.startsWith("POST")).findFirst().get();
        assertTrue(track, track.contains("\"req_id\":\"req1\"") && track.contains("\"scenario\":\"scene1\"") && track.contains("\"o\":\"7\""));
    }

    @Test
    public void ownOfferEventFiresItsUrlAndNothingWithoutOne() throws Exception {
        CachedOffer offer = new CachedOffer();
        offer.trackUrls.put(9, server.baseUrl() + "anythink/tk?e=9&r={req_id}&s={scenario}");

        OfferTracker.track(OfferTracker.CLICK, offer, new StatusBase("req2", "home"));
        OfferTracker.track(OfferTracker.IMPRESSION, offer, new StatusBase("req2", "home"));

        awaitRequests("GET /anythink/tk?e=9&r=req2&s=home");
        Thread.sleep(200);
        assertEquals(AnythinkEndpoints.RECEIVED.toString(), 1, AnythinkEndpoints.RECEIVED.size());
    }

    @Test
    public void apkClickDownloadsAndTracksDownloadAndInstall() throws Exception {
        CachedOffer offer = new CachedOffer();
        offer.setRequestId("offer5");
        offer.setHeight(4);
        offer.setLandingUrl(server.baseUrl() + "anythink/app.apk");
        offer.setIconUrl("com.example.not.installed");
        for (int event : new int[] {OfferTracker.DEEP_LINK_START, OfferTracker.APP_LAUNCH_FAILED, OfferTracker.APK_DOWNLOAD_START,
                OfferTracker.APK_DOWNLOAD_END, OfferTracker.APK_INSTALL_START, OfferTracker.APK_INSTALL_SUCCESSFUL}) {
            offer.trackUrls.put(event, server.baseUrl() + "anythink/tk?e=" + event);
        }
        AdLoadInfo config = new AdLoadInfo();
        config.requestId = "req5";
        config.adRequest = new AdRequest();

        new OfferClickHandler(app, config, offer).click(null);

        awaitRequests("GET /anythink/tk?e=23", "GET /anythink/tk?e=26", "GET /anythink/app.apk",
                "GET /anythink/tk?e=18", "GET /anythink/tk?e=19", "GET /anythink/tk?e=20");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        app.sendBroadcast(new Intent("action_apk_install_successful").putExtra(ApkBroadcastReceiver.EXTRA_SESSION_ID, "offer5"));
        awaitRequests("GET /anythink/tk?e=21");
        assertNull(ApkDownloadTracker.getInstance(app).receiver);
    }

    @Test
    public void apkDownloadWaitsForTheUsersYesWhenTheConfigAsks() throws Exception {
        CachedOffer offer = new CachedOffer();
        offer.setRequestId("offer6");
        AdLoadInfo config = new AdLoadInfo();
        config.adRequest = new AdRequest();
        config.adRequest.apkConfirm = 1;

        assertTrue(OfferTracker.startApkDownload(app, config, offer, null, server.baseUrl() + "anythink/app6.apk"));
        Intent ask = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(ApkConfirmDialogActivity.class, ask).setup();
        Thread.sleep(200);
        assertTrue(AnythinkEndpoints.RECEIVED.isEmpty());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRequests("GET /anythink/app6.apk");
    }
}
