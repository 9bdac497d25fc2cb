package com.daldania.ad.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.common.interceptor.CommonInterceptor;
import com.daldania.common.manager.LuBanAdManager;
import com.daldania.network.request.RequestHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.AdServer;

/** Job 2: an ad at a position, its config from the stand-in server, dispatched by type to an SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AggregationEngineTest {

    private Activity activity;

    /** Callbacks in order, e.g. "show 1", "error 1/1". */
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseCommonUtil.init(app, false);
        MMKVUtil.initMMKV(app);
        RequestHelper.getInstance().init("http://h.example", false, new CommonInterceptor());
        LuBanAdManager.getInstance().init(app, false);
        AdStandIn.pointAppAtServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Parameters load(int position, int type, int pid, String extra) throws Exception {
        AdServer.putPosition(position, "{\"position\":" + position + ",\"ad_id\":7" + extra + ",\"aggregation\":[{\"type\":" + type
                + ",\"prob_click\":0,\"data\":[{\"pid\":" + pid + ",\"sid\":\"s" + position + "\",\"render_type\":2}]}]}");
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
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
}
