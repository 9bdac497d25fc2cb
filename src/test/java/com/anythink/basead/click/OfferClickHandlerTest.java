package com.anythink.basead.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.anythink.basead.model.ClickParams;
import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.setting.SdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.AnythinkEndpoints;
import server.StandInServer;

/** A click fills the landing URL's macros, follows the redirects by hand and opens the final page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfferClickHandlerTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clickFillsMacrosFollowsRedirectsAndOpensLanding() throws Exception {
        server = StandInServer.start();
        AnythinkEndpoints.RECEIVED.clear();
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "a1", "k1");
        String landing = server.baseUrl() + "anythink/land";
        String second = server.baseUrl() + "anythink/redirect/2?to=" + URLEncoder.encode(landing, "UTF-8");
        String first = server.baseUrl() + "anythink/redirect/1?to=" + URLEncoder.encode(second, "UTF-8")
                + "&r={req_id}&x={__DOWN_X__}&w={__REQ_WIDTH__}";

        AdSourceInfo offer = new AdSourceInfo();
        offer.setRequestId("req9");
        offer.setLandingUrl(first);
        offer.setHeight(1);
        AdLoadInfo config = new AdLoadInfo();
        config.placementId = "p1";
        config.requestId = "req9";
        config.adRequest = new AdRequest();
        config.adRequest.deepLinkType = 2;
        ClickParams touch = new ClickParams(config.requestId, "");
        touch.downX = 12;

        CountDownLatch ended = new CountDownLatch(1);
        new OfferClickHandler(app, config, offer).click(touch, new OfferClickHandler.ClickCallback() {
            @Override
            public void onClickEnd() {
                ended.countDown();
            }

            @Override
            public void onClickStart() {
            }
        });

        assertTrue(ended.await(10, TimeUnit.SECONDS));
        assertTrue(AnythinkEndpoints.RECEIVED.get(0), AnythinkEndpoints.RECEIVED.get(0).contains("&r=req9&x=12&w=__REQ_WIDTH__"));
        assertEquals(3, AnythinkEndpoints.RECEIVED.size());
        assertTrue(AnythinkEndpoints.RECEIVED.get(1).startsWith("GET /anythink/redirect/2"));
        assertTrue(AnythinkEndpoints.RECEIVED.get(2).startsWith("GET /anythink/land"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(landing, opened.getDataString());
    }
}
