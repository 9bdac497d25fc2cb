package com.anythink.basead.splash.frequency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.StrategyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A placement is capped once each of its own offers reached its daily show cap; counts are kept in the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrequencyCapTest {

    @Test
    public void placementCappedWhenEveryOfferReachedItsDailyCap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "a1", "k1");
        StrategyManager.getInstance(app).savePlacement("p1",
                "{\"offers\":[{\"offer_id\":\"o1\",\"cap\":1},{\"offer_id\":\"o2\",\"cap\":2}]}");
        List<AdSourceInfo> offers = StrategyManager.getInstance(app).getPlacement("p1").getAdSourceList();
        FrequencyCap.instance = null;
        FrequencyCap caps = FrequencyCap.getInstance(app);

        caps.recordImpression(offers.get(0));
        caps.recordImpression(offers.get(1));
        assertFalse(caps.isPlacementCapped("p1"));
        caps.recordImpression(offers.get(1));
        assertTrue(caps.isPlacementCapped("p1"));

        Thread.sleep(500);
        FrequencyCap.instance = null;
        assertTrue(FrequencyCap.getInstance(app).isPlacementCapped("p1"));
        assertEquals("[\"o1\",\"o2\"]", FrequencyCap.getInstance(app).getTodayIdsJson().replace("\"o2\",\"o1\"", "\"o1\",\"o2\""));
    }
}
