package com.anythink.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.bidding.BiddingSession;
import com.anythink.core.common.model.AdCacheEntry;
import com.anythink.core.common.model.RequestConfig;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AdPlacement;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;
import com.anythink.core.config.StrategyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import server.AnythinkEndpoints;
import server.StandInServer;

/** A placement's waterfall over the adapters its strategy names, with bidding, the win notice, cache reuse, the backstop and the caps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAdLoaderTest {

    /** A network plug-in: "ok" loads an ad, "fail" fails, "never" never answers. */
    public static class TestAdapter extends ATBaseAdAdapter {
        static final List<String> LOADS = new CopyOnWriteArrayList<>();

        @Override
        public String getNetworkName() {
            return "test";
        }

        @Override
        public void loadAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATCustomLoadListener listener) {
            LOADS.add(getUnitGroupInfo().adSourceId);
            if ("ok".equals(serverExtras.get("answer"))) {
                listener.onAdCacheLoaded(new BaseAd() {
                });
            } else if ("fail".equals(serverExtras.get("answer"))) {
                listener.onAdLoadError("1", "no fill");
            }
        }
    }

    /** What a format's loader tells its developer. */
    static final class Loader extends BaseAdLoader {
        final List<String> outcomes = new CopyOnWriteArrayList<>();

        Loader(Context context) {
            super(context);
        }

        @Override
        public void onAdSourceLoaded(ATBaseAdAdapter adapter) {
        }

        @Override
        public void onLoadFinished() {
        }

        @Override
        public void onLoadFailed(AdError error) {
            outcomes.add("failed " + error.getCode());
        }

        @Override
        public void onLoadSuccess() {
            outcomes.add("loaded");
        }
    }

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        AnythinkEndpoints.RECEIVED.clear();
        TestAdapter.LOADS.clear();
        app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "a1", "k1");
        String here = server.baseUrl() + "anythink";
        AppSettingsManager.settings = ServerConfig.parse("{\"bid_url\":\"" + here + "/bid\",\"tk_url\":\"" + here + "/tk\",\"da_url\":\"" + here + "/da\"}");
    }

    /** The settings stay on this machine: reports of the load may still go out after the test. */
    @After
    public void tearDown() {
        server.stop();
    }

    private static String source(String id, int firm, String answer, double ecpm, String extra) {
        return "{\"ad_source_id\":\"" + id + "\",\"nw_firm_id\":" + firm + ",\"adapter_class\":\"" + TestAdapter.class.getName()
                + "\",\"content\":\"{\\\"answer\\\":\\\"" + answer + "\\\"}\",\"ecpm\":" + ecpm + extra + "}";
    }

    private static void await(Loader loader, int outcomes) throws InterruptedException {
        for (int i = 0; i < 200 && loader.outcomes.size() < outcomes; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Waits on this thread only, with the clock held, until the waterfall has asked the source for an ad. */
    private static void awaitRequest(String source) throws InterruptedException {
        for (int i = 0; i < 200 && !TestAdapter.LOADS.contains(source); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void waterfallAndBidsFillTheCacheThatShowsAndLaterLoadsUse() throws Exception {
        String json = "{\"format\":1,\"req_concurrency\":2,\"load_timeout\":10000,\"pacing\":60000,\"load_cap\":2,\"load_cap_duration\":60000,"
                + "\"default_source\":{\"nw_firm_id\":9,\"delay\":5000},\"ad_sources\":["
                + source("slow", 1, "never", 0.9, "") + "," + source("empty", 2, "fail", 0.8, "") + ","
                + source("filled", 3, "ok", 0.7, "") + "," + source("backstop", 9, "ok", 0.1, "") + "],"
                + "\"bid_sources\":[" + source("bidder", 66, "ok", 0, ",\"bid_type\":1") + "]}";
        StrategyManager.getInstance(app).savePlacement("plc-main", json);
        AdPlacement placement = AdPlacement.parse(json);
        AdPlacement.AdapterConfig bidder = AdPlacement.AdapterConfig.parse(new org.json.JSONObject(json).getJSONArray("bid_sources").getJSONObject(0));

        Loader first = new Loader(app);
        first.startLoad("plc-main", "r1", placement, new ArrayList<>(placement.getAdapters()), false);
        // "filled" takes the slot that "empty" frees only while nothing has loaded yet, so the bids start after it.
        awaitRequest("filled");
        RequestConfig bidding = new RequestConfig();
        bidding.context = app;
        bidding.requestId = "plc-main";
        bidding.format = "1";
        bidding.adCount = 1;
        bidding.timeoutMillis = 5000;
        bidding.newAds = Collections.singletonList(bidder);
        new BiddingSession(bidding).setResultCallback(first);
        await(first, 1);
        for (int i = 0; i < 100 && AdRepository.getInstance().getAdPool("plc-main", "bidder") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(Collections.singletonList("loaded"), first.outcomes);
        assertTrue(TestAdapter.LOADS.toString(), TestAdapter.LOADS.containsAll(List.of("slow", "empty", "filled", "bidder")));
        assertFalse(TestAdapter.LOADS.contains("backstop"));
        boolean winNotice = false;
        boolean statusReport = false;
        for (String r : AnythinkEndpoints.RECEIVED) {
            winNotice |= r.startsWith("GET /anythink/win?bid=bid-bidder");
            statusReport |= r.startsWith("POST /anythink/tk");
        }
        assertTrue(AnythinkEndpoints.RECEIVED.toString(), winNotice && statusReport);

        // The show takes the best bid; pacing refuses the next show at once.
        AdCacheEntry shown = AdRepository.getInstance().show(app, "plc-main");
        assertEquals("bidder", shown.getAdapter().getUnitGroupInfo().adSourceId);
        assertNull(AdRepository.getInstance().show(app, "plc-main"));

        // The second load takes the cached "filled" ad without loading it again; the third is past the load cap.
        Loader second = new Loader(app);
        second.startLoad("plc-main", "r2", placement, new ArrayList<>(placement.getAdapters()), true);
        await(second, 1);
        assertEquals(Collections.singletonList("loaded"), second.outcomes);
        assertEquals(1, Collections.frequency(TestAdapter.LOADS, "filled"));
        Loader third = new Loader(app);
        third.startLoad("plc-main", "r3", placement, new ArrayList<>(placement.getAdapters()), true);
        assertEquals(Collections.singletonList("failed 2009"), third.outcomes);
    }

    @Test
    public void aSourcePastItsTimeoutMakesWayAndTheBackstopStartsAfterItsDelay() throws Exception {
        String json = "{\"format\":1,\"load_timeout\":10000,\"default_source\":{\"nw_firm_id\":9,\"delay\":300},\"ad_sources\":["
                + source("hangs", 1, "never", 0.9, ",\"request_timeout\":200") + "," + source("hangs too", 2, "never", 0.5, "") + ","
                + source("backstop", 9, "ok", 0.1, "") + "]}";
        AdPlacement placement = AdPlacement.parse(json);
        Loader loader = new Loader(app);
        loader.startLoad("plc-b", "r1", placement, new ArrayList<>(placement.getAdapters()), true);
        // The clock moves only once "hangs" is asked: its timeout lets "hangs too" in before the backstop's delay.
        awaitRequest("hangs");
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        awaitRequest("hangs too");
        await(loader, 1);
        assertEquals(Collections.singletonList("loaded"), loader.outcomes);
        assertEquals(Set.of("hangs", "hangs too", "backstop"), new HashSet<>(TestAdapter.LOADS));
        assertNotNull(AdRepository.getInstance().getCache(app, "plc-b"));
    }
}
