package com.anythink.basead.format;

import static com.anythink.basead.click.ClickTrackingTest.awaitRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.anythink.basead.model.ErrorInfo;
import com.anythink.basead.callback.AdListener;
import com.anythink.basead.callback.AdLoadListener;
import com.anythink.basead.callback.NativeAdLoadListener;
import com.anythink.basead.callback.VideoAdListener;
import com.anythink.basead.ui.BaseAdActivity;
import com.anythink.basead.ui.OwnNativeAdView;
import com.anythink.core.common.model.AdSettings;
import com.anythink.core.common.model.OfferInfoImpl;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.AnythinkEndpoints;
import server.StandInServer;

/**
 * Own ad formats through their public calls: an offer is loaded from the ADX stand-in (by bid or
 * from the cache), its files preloaded, shown, its impression tracked once and its click tracked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwnAdFormatsTest {

    private StandInServer server;
    private Application app;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        AnythinkEndpoints.RECEIVED.clear();
        app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "a1", "k1");
        // Under the manager's lock: a loadSettings still running from an earlier test (which found
        // no settings after tearDown) would otherwise write its stored ones over these.
        synchronized (AppSettingsManager.getInstance(app)) {
            AppSettingsManager.settings = ServerConfig.parse("{\"req_url\":\"" + server.baseUrl() + "anythink/adx/request\"}");
        }
    }

    @After
    public void tearDown() {
        AppSettingsManager.settings = null;
        server.stop();
    }

    private static AdSettings settings(String placement, String bidId, int format) {
        AdSettings settings = new AdSettings();
        settings.placementId = placement;
        settings.bidId = bidId;
        settings.unitId = "unit1";
        settings.requestId = "req-" + placement;
        settings.adScene = "home";
        OfferInfoImpl request = new OfferInfoImpl();
        request.format = format;
        request.timeout = 5000;
        settings.adRequest = request;
        return settings;
    }

    /** Loads and waits for the outcome: null when the files are cached, else the error. */
    private static ErrorInfo load(BaseAd ad) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ErrorInfo[] error = new ErrorInfo[1];
        ad.load(new AdLoadListener() {
            @Override
            public void onAdDataLoaded() {
            }

            @Override
            public void onAdCacheLoaded() {
                done.countDown();
            }

            @Override
            public void onAdLoadFailed(ErrorInfo errorInfo) {
                error[0] = errorInfo;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return error[0];
    }

    private static long count(String prefix) {
        return AnythinkEndpoints.RECEIVED.stream().filter(r -> r.startsWith(prefix)).count();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerByBidShowsOnceAndTracksImpressionAndClick() throws Exception {
        BannerAd banner = new BannerAd(app, BaseAd.LoadMode.BID, settings("plc-banner", "bid1", 2));
        banner.setAdListener(adListener);
        assertEquals(null, load(banner));
        assertTrue(banner.isReady());
        assertTrue(AnythinkEndpoints.RECEIVED.get(0), AnythinkEndpoints.RECEIVED.get(0).contains("\"bid_id\":\"bid1\""));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View view = banner.createBannerView();
        root.addView(view);
        awaitRequests("GET /anythink/tk?e=8&r=req-plc-banner&s=home");
        root.removeView(view);
        root.addView(view);
        idle();

        view.performClick();
        awaitRequests("GET /anythink/tk?e=9&r=req-plc-banner", "GET /anythink/redirect/1?r=req-plc-banner", "GET /anythink/land");
        assertEquals(1, count("GET /anythink/tk?e=8"));
        assertEquals(List.of("show", "click"), events);
    }

    @Test
    public void nativeFromCacheBindsRegisteredViewAndTracksImpressionOnce() throws Exception {
        NativeAd nativeAd = new NativeAd(app, BaseAd.LoadMode.CACHE, settings("plc-native", "", 1));
        CountDownLatch loaded = new CountDownLatch(1);
        NativeAdBinder[] binder = new NativeAdBinder[1];
        nativeAd.loadNativeAd(new NativeAdLoadListener() {
            @Override
            public void onNativeAdLoaded(NativeAdBinder loadedBinder) {
                binder[0] = loadedBinder;
                loaded.countDown();
            }

            @Override
            public void onNativeAdLoadError(ErrorInfo errorInfo) {
                loaded.countDown();
            }
        });
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        assertNotNull(binder[0]);
        // the image is the offer's imageUrl, which the native format requires
        assertEquals(server.baseUrl() + "anythink/res/offer-plc-native-/cover.png", binder[0].getImageUrl());

        // A second load before the show reuses the cached offer.
        assertEquals(null, load(new NativeAd(app, BaseAd.LoadMode.CACHE, settings("plc-native", "", 1))));
        assertEquals(1, count("POST /anythink/adx/request"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OwnNativeAdView adView = new OwnNativeAdView(activity);
        TextView title = new TextView(activity);
        title.setText("title");
        adView.addView(title, new FrameLayout.LayoutParams(-1, 200));
        activity.setContentView(adView);
        binder[0].setAdListener(adListener);
        binder[0].registerClickView(adView);
        awaitRequests("GET /anythink/tk?e=8&r=req-plc-native");
        NativeAdBinder.dispatchImpression(binder[0]);
        title.performClick();
        awaitRequests("GET /anythink/tk?e=9&r=req-plc-native");
        assertEquals(1, count("GET /anythink/tk?e=8"));
        assertEquals(List.of("show", "click"), events);
        // Shown, the offer left the cache: the next load asks the server again.
        assertFalse(new NativeAd(app, BaseAd.LoadMode.CACHE, settings("plc-native", "", 1)).isReady());
    }

    @Test
    public void splashShowsInContainerAndClosesOnSkip() throws Exception {
        SplashAd splash = new SplashAd(app, BaseAd.LoadMode.CACHE, settings("plc-splash", "", 4));
        splash.setAdListener(adListener);
        assertEquals(null, load(splash));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.show(container);
        idle();
        assertEquals(1, container.getChildCount());
        awaitRequests("GET /anythink/tk?e=8&r=req-plc-splash");

        FrameLayout splashView = (FrameLayout) container.getChildAt(0);
        splashView.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("show", "closed"), events);
    }

    private Activity showVideo() throws Exception {
        VideoAd video = new VideoAd(app, BaseAd.LoadMode.BID, settings("plc-video", "bid7", 3));
        video.setVideoListener(new VideoAdListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onVideoAdPlayStart() {
                events.add("start");
            }

            @Override
            public void onVideoAdPlayEnd() {
                events.add("end");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onVideoShowFailed(ErrorInfo errorInfo) {
                events.add("failed " + errorInfo.getCode());
            }
        });
        assertEquals(null, load(video));
        Map<String, Object> show = new HashMap<>();
        show.put("extra_scenario", "level-end");
        show.put("extra_orientation", 1);
        video.show(show);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseAdActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BaseAdActivity.class, started).setup().get();
    }

    @Test
    public void videoPlaysInItsActivityAndTellsEachCallbackOnce() throws Exception {
        Activity activity = showVideo();
        FrameLayout root = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf((VideoView) root.getChildAt(0)).getOnCompletionListener().onCompletion(null);
        root.performClick();
        root.getChildAt(1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(List.of("show", "start", "end", "click", "closed"), events);
        awaitRequests("GET /anythink/tk?e=1&r=", "GET /anythink/tk?e=8&r=", "GET /anythink/tk?e=5&r=", "GET /anythink/tk?e=9&r=");
    }

    @Test
    public void videoLeftByBackTellsTheListenerClosed() throws Exception {
        Activity activity = showVideo();
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(List.of("show", "start", "closed"), events);
    }

    @Test
    public void loadFailsWithoutBidIdAndOnNoFill() throws Exception {
        assertEquals("30001", load(new BannerAd(app, BaseAd.LoadMode.BID, settings("plc-banner", "", 2))).getCode());
        ErrorInfo noFill = load(new BannerAd(app, BaseAd.LoadMode.CACHE, settings("no-fill", "", 2)));
        assertEquals(noFill.describe(), "4001", noFill.getCode());
        assertFalse(new BannerAd(app, BaseAd.LoadMode.CACHE, settings("no-fill", "", 2)).isReady());
    }
}
