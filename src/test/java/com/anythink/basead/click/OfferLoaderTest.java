package com.anythink.basead.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.anythink.basead.model.ErrorInfo;
import com.anythink.basead.preload.ResourceLoader;
import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.model.NetworkRequest;
import com.anythink.core.common.setting.SdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.AnythinkEndpoints;
import server.StandInServer;

/** An offer's missing resources are downloaded once into the resource cache, then found there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfferLoaderTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static boolean load(AdSourceInfo offer, NetworkRequest request) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        boolean[] ok = new boolean[1];
        OfferLoader.load("req1", offer, request, new ResourceLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                ok[0] = true;
                done.countDown();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return ok[0];
    }

    @Test
    public void bannerImageIsDownloadedOnceAndCached() throws Exception {
        server = StandInServer.start();
        AnythinkEndpoints.RECEIVED.clear();
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "a1", "k1");
        String image = server.baseUrl() + "anythink/res/banner320x50.png";
        AdSourceInfo offer = new AdSourceInfo();
        offer.setRequestId("offer1");
        offer.setUrl320x50(image);
        NetworkRequest request = new NetworkRequest();
        request.format = 2;
        request.size = "320x50";
        request.timeout = 5000;

        assertTrue(load(offer, request));
        assertTrue(load(offer, request));

        assertEquals(1, AnythinkEndpoints.RECEIVED.size());
        try (InputStream cached = OfferLoader.openResource(image)) {
            assertEquals("{\"code\":0}", new String(cached.readAllBytes(), "UTF-8"));
        }
    }
}
