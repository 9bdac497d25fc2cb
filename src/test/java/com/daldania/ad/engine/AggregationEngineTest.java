package com.daldania.ad.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.daldania.ad.dorlelin.DorlelinWebActivity;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.CommonConstants;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.MMKVUtil;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AdServer;

/** Job 2: an ad at a position, its config from the stand-in server, dispatched by type to an SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AggregationEngineTest {

    private Activity activity;

    /** Callbacks in order, e.g. "show 1", "error 1/1". */
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        AdStandIn.pointAppAtServer();
        // not run through its life cycle: DoKit (installed by the start) would hang its views on it
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    private Parameters load(int position, int type, int pid, String extra) throws Exception {
        return load(position, type, pid, 2, extra);
    }

    private Parameters load(int position, int type, int pid, int renderType, String extra) throws Exception {
        AdServer.putPosition(position, "{\"position\":" + position + ",\"ad_id\":7" + extra + ",\"aggregation\":[{\"type\":" + type
                + ",\"prob_click\":0,\"data\":[{\"pid\":" + pid + ",\"sid\":\"s" + position + "\",\"render_type\":" + renderType + "}]}]}");
        FrameLayout parent = new FrameLayout(activity);
        Parameters parameters = new Parameters(activity, position, parent);
        parameters.mOnAggregationListener = new OnAggregationListener() {
            @Override
            public void onAdShow(Integer type, Parameters p, AdData adData) {
                events.add("show " + type);
            }

            @Override
            public void onAggregationError(Integer type, Integer code) {
                events.add("error " + type + "/" + code);
            }

            @Override
            public void onAdStatus(Integer type) {
                events.add("refused " + type);
            }

            @Override
            public void onResult(int type, int code) {
                events.add("result " + type + "/" + code);
            }
        };
        AggregationEngine.getOnPlayListener().loadAd(parameters);
        return parameters;
    }

    @Test
    public void rewardVideoPlaysThroughCsjAndGrantsReward() throws Exception {
        load(301, 1, 1, "");
        AdStandIn.await(() -> events.contains("error 1/1"));
        assertTrue(PreLoadHelper.isLoaded(301));
    }

    @Test
    public void feedRendersCsjNativeIntoParent() throws Exception {
        Parameters p = load(302, 2, 1, "");
        AdStandIn.await(() -> events.contains("result 2/2"));
        assertTrue(((FrameLayout) p.parentView).getChildCount() > 0);
    }

    @Test
    public void gdtBannerShowsInParentOnceReceived() throws Exception {
        // the banner is made for the top activity, which a created activity is
        Robolectric.buildActivity(Activity.class).create();
        Parameters p = load(305, 2, 2, 1, "");
        AdStandIn.await(() -> events.contains("result 2/2"));
        assertTrue(((FrameLayout) p.parentView).getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void splashShowsThroughCsjAndEnds() throws Exception {
        load(303, 3, 1, "");
        AdStandIn.await(() -> events.contains("error 3/1"));
    }

    @Test
    public void interstitialShowsThroughGdtAndCloses() throws Exception {
        load(304, 4, 2, "");
        AdStandIn.await(() -> events.stream().anyMatch(e -> e.startsWith("error 4/")));
    }

    @Test
    public void fullScreenVideoShowsThroughCsjAndCloses() throws Exception {
        load(307, 7, 1, "");
        AdStandIn.await(() -> events.contains("error 7/1"));
    }

    @Test
    public void buoyShowsHiveImageThatOpensTheDorlelinPage() throws Exception {
        Parameters p = load(306, 6, 5, "");
        AdStandIn.await(() -> ((FrameLayout) p.parentView).getChildCount() > 0);
        ((FrameLayout) p.parentView).getChildAt(0).performClick();
        assertEquals(DorlelinWebActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shownAdIsGatedByShowMax() throws Exception {
        load(311, 7, 1, ",\"show_max\":1");
        AdStandIn.await(() -> events.contains("error 7/1"));
        events.clear();
        load(311, 7, 1, ",\"show_max\":1");
        AdStandIn.await(() -> events.contains("error 7/1"));
        assertEquals("[refused 7, error 7/1]", events.toString());
    }

    @Test
    public void newUserProtectionEndsProtectDurationHoursAfterTheFirstStart() throws Exception {
        long firstStart = MMKVUtil.getDefaultValue(CommonConstants.FIRST_INSTALL_TIME, 0L);
        assertTrue("written by the app's start", firstStart > 0);
        load(314, 7, 1, ",\"protect_duration\":1");
        AdStandIn.await(() -> events.contains("error 7/1"));
        assertEquals("[refused 7, error 7/1]", events.toString());
        events.clear();
        MMKVUtil.putDefaultValue(CommonConstants.FIRST_INSTALL_TIME, firstStart - 2 * 3600);
        load(314, 7, 1, ",\"protect_duration\":1");
        AdStandIn.await(() -> events.contains("error 7/1"));
        assertFalse(events.contains("refused 7"));
    }

    /** Preloads a CSJ ad of the type at the position; its listener records "kept type/code". */
    private void preload(int position, int type) {
        Parameters pred = new Parameters(activity, position, new FrameLayout(activity));
        pred.isPred = true;
        pred.mOnAggregationListener = new OnAggregationListener() {
            @Override
            public void onAggregationError(Integer type, Integer code) {
                events.add("kept " + type + "/" + code);
            }
        };
        AdServer.putPosition(position, "{\"position\":" + position + ",\"aggregation\":[{\"type\":" + type
                + ",\"data\":[{\"pid\":1,\"sid\":\"s" + position + "\"}]}]}");
        AggregationEngine.getOnPlayListener().loadAd(pred);
    }

    @Test
    public void preloadedCsjRewardPlaysOnceAndIsUsedUp() throws Exception {
        preload(313, 1);
        AdStandIn.await(() -> PreLoadHelper.getCsjRewardVideoAd(313, "s313") != null);
        load(313, 1, 1, "");
        AdStandIn.await(() -> events.contains("kept 1/1"));
        assertFalse("a second play: " + events, events.contains("error 1/1"));
        assertTrue(PreLoadHelper.getCsjRewardVideoAd(313, "s313") == null);
    }

    @Test
    public void preloadKeepsTheAdForTheNextShow() throws Exception {
        preload(312, 7);
        AdStandIn.await(() -> events.contains("kept 7/1"));
        assertTrue(PreLoadHelper.getCsjFullScreenVideoAd(312, "s312") != null);
        load(312, 7, 1, "");
        AdStandIn.await(() -> events.contains("error 7/1"));
        assertTrue(PreLoadHelper.getCsjFullScreenVideoAd(312, "s312") == null);
    }

    @Test
    public void adEventsReachUmengThroughTheManagersListeners() throws Exception {
        List<String> umeng = new ArrayList<>();
        CommonTracking.setUmengEventListener(new CommonTracking.OnEventUmeng() {
            @Override
            public void recordEventWithParams(Context context, String eventId, Map<String, Object> params) {
                umeng.add(eventId);
            }

            @Override
            public void recordSimpleEvent(String eventId) {
                umeng.add(eventId);
            }

            @Override
            public void recordEvent(Context context, String error) {
            }
        });
        // no config for this position: the CDN answers 404, the error is reported
        Parameters parameters = new Parameters(activity, 399);
        AggregationEngine.getOnPlayListener().loadAd(parameters);
        AdStandIn.await(() -> umeng.contains("P399AdRequestFial"));
    }

    @Test
    public void beeOpensTheDataBoundBeeDialog() throws Exception {
        load(308, 8, 5, "");
        AdStandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.view.ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("layout/hive_bee_dialog_2_0", content.getChildAt(0).getTag());
    }
}
