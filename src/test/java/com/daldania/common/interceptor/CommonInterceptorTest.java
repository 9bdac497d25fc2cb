package com.daldania.common.interceptor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.MMKVUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.AdServer;
import server.StandInServer;

/** Job 4: the interceptor adds nonce, time, c_id, version_code, os_version, app_id and a sign the server accepts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonInterceptorTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        AdServer.putPosition(41, "{\"position\":41,\"aggregation\":[]}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private int get(OkHttpClient client) throws Exception {
        return get(client, "ad/data?position=41");
    }

    private int get(OkHttpClient client, String path) throws Exception {
        BaseCommonUtil.init(RuntimeEnvironment.getApplication(), false);
        MMKVUtil.initMMKV(RuntimeEnvironment.getApplication());
        try (Response response = client.newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void signedRequestIsAccepted() throws Exception {
        assertEquals(200, get(new OkHttpClient.Builder().addInterceptor(new CommonInterceptor()).build()));
    }

    @Test
    public void conflictIsSignedAgainAndRetried() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        server.http().createContext("/conflict", exchange ->
                StandInServer.send(exchange, calls.getAndIncrement() == 0 ? 409 : 200, "{\"code\":0}"));
        assertEquals(200, get(new OkHttpClient.Builder().addInterceptor(new CommonInterceptor()).build(), "conflict"));
        assertEquals(2, calls.get());
    }

    @Test
    public void unsignedRequestIsRefused() throws Exception {
        assertEquals(403, get(new OkHttpClient()));
    }
}
