package com.anythink.core.cap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AdPlacement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Show and load gating: pacing, load caps per window, daily/hourly show caps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CapsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "a1", "k1");
        CapManager.instance = null;
        LoadCapManager.instance = null;
    }

    @Test
    public void pacingBlocksOnlyWithinInterval() {
        AdPlacement paced = AdPlacement.parse("{\"pacing\":60000}");
        assertFalse(PacingManager.isPacingBlocked("p1", paced));
        PacingManager.recordPacingTime("p1");
        assertTrue(PacingManager.isPacingBlocked("p1", paced));
        assertFalse(PacingManager.isPacingBlocked("p1", AdPlacement.parse("{\"pacing\":-1}")));
        assertFalse(PacingManager.isPacingBlocked("p2", paced));
    }

    @Test
    public void loadCapReachedAfterCapLoadsInWindow() {
        AdPlacement placement = AdPlacement.parse("{\"load_cap\":2,\"load_cap_duration\":60000}");
        LoadCapManager caps = LoadCapManager.getInstance();
        caps.recordLoadCap(app, "p1", placement);
        assertFalse(caps.isLoadCapReached(app, "p1", placement));
        caps.recordLoadCap(app, "p1", placement);
        assertTrue(caps.isLoadCapReached(app, "p1", placement));
        // read back from preferences by a fresh manager
        LoadCapManager.instance = null;
        assertTrue(LoadCapManager.getInstance().isLoadCapReached(app, "p1", placement));
    }

    @Test
    public void showCapsCountImpressionsPerSourceAndPlacement() {
        CapManager caps = CapManager.getInstance(app);
        AdPlacement placement = AdPlacement.parse("{\"day_cap\":3}");
        AdPlacement.AdapterConfig source = new AdPlacement.AdapterConfig();
        source.adSourceId = "s1";
        source.hourShowCap = 2;
        caps.recordImpression("plc-main", "g1", "s1");
        assertFalse(caps.isCapReached("g1", source));
        caps.recordImpression("plc-main", "g1", "s1");
        assertTrue(caps.isCapReached("g1", source));
        assertFalse(caps.isCapReached(placement, "g1"));
        caps.recordImpression("1", "g1", "s2");
        assertTrue(caps.isCapReached(placement, "g1"));
    }
}
