package com.anythink.core.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.common.MediationCallbacks;
import com.anythink.core.common.model.BidNotice;
import com.anythink.core.common.model.RequestConfig;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AdPlacement.AdapterConfig;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.AnythinkEndpoints;
import server.StandInServer;

/** One request's sources bid in their groups (head over HTTP, client-side, cached); all results reach the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BiddingSessionTest {

    /** A network plug-in that bids 2.5 at once. */
    public static class TestBidAdapter extends ATBaseAdAdapter {
        @Override
        public String getNetworkName() {
            return "test";
        }

        @Override
        public boolean startBiddingRequest(Context context, Map<String, Object> extras, ATBiddingListener listener) {
            listener.onC2SBiddingResult(ATBiddingResult.success(2.5, "tok"));
            return true;
        }

        @Override
        public void loadAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATCustomLoadListener listener) {
        }
    }

    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
        AppSettingsManager.settings = null;
    }

    private static AdapterConfig source(String id, int bidType, int firm, String adapter) {
        AdapterConfig c = new AdapterConfig();
        c.adSourceId = id;
        c.unitId = id;
        c.bidType = bidType;
        c.networkFirmId = firm;
        c.adapterClassName = adapter;
        c.content = "{}";
        return c;
    }

    @Test
    public void sourcesBidInTheirGroupsAndAllResultsArrive() throws Exception {
        server = StandInServer.start();
        AnythinkEndpoints.RECEIVED.clear();
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "a1", "k1");
        AppSettingsManager.settings = ServerConfig.parse("{\"bid_url\":\"" + server.baseUrl() + "anythink/bid\"}");
        BidNotice cached = new BidNotice(true, 3.0, "cached", "", "", "");
        cached.outDataTime = System.currentTimeMillis() + 60000;
        BidCache.getInstance().put("t1", cached);

        RequestConfig config = new RequestConfig();
        config.context = app;
        config.requestId = "p1";
        config.format = "0";
        config.adCount = 1;
        config.timeoutMillis = 5000;
        config.bidWaitMillis = 5000;
        config.newAds = Arrays.asList(
                source("h1", AdapterConfig.BID_TYPE_HEAD_A, 66, null),
                source("c1", AdapterConfig.BID_TYPE_SECOND, 8, TestBidAdapter.class.getName()),
                source("c2", AdapterConfig.BID_TYPE_SECOND, 8, "no.such.Adapter"),
                source("t1", AdapterConfig.BID_TYPE_THIRD, 12, null),
                source("n1", AdapterConfig.BID_TYPE_NONE, 12, null),
                // two head-bid units that name no network unit id
                source("u1", AdapterConfig.BID_TYPE_HEAD_A, 6, TestBidAdapter.class.getName()),
                source("u2", AdapterConfig.BID_TYPE_HEAD_A, 6, TestBidAdapter.class.getName()));

        List<String> won = new CopyOnWriteArrayList<>();
        List<String> failed = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        new BiddingSession(config).setResultCallback(new MediationCallbacks.ResultCallback() {
            @Override
            public void onSuccess(String key, List<AdapterConfig> list) {
                for (AdapterConfig c : list) won.add(c.adSourceId + "=" + c.price);
            }

            @Override
            public void onCacheSuccess(String key, List<AdapterConfig> list) {
                for (AdapterConfig c : list) failed.add(c.adSourceId);
            }

            @Override
            public void onSuccess(String key) {
                assertEquals("p1", key);
                done.countDown();
            }

            @Override
            public void onError(String message) {
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        List<String> sortedWon = new ArrayList<>(won);
        java.util.Collections.sort(sortedWon);
        assertEquals(Arrays.asList("c1=2.5", "h1=1.0", "t1=3.0", "u1=1.0", "u2=1.0"), sortedWon);
        assertEquals(Arrays.asList("c2"), failed);
        // each unit of the head-bid request names the placement's format, not its ad count
        String request = AnythinkEndpoints.RECEIVED.get(0);
        org.json.JSONArray units = new org.json.JSONArray(new String(java.util.Base64.getDecoder().decode(
                new org.json.JSONObject(request.substring(request.indexOf('\n') + 1)).getString("hb_list")), "UTF-8"));
        for (int i = 0; i < units.length(); i++) {
            assertEquals("0", units.getJSONObject(i).getString("ad_format"));
        }
    }
}
