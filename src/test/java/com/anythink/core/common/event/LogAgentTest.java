package com.anythink.core.common.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.anythink.core.common.cache.RequestInfoCache;
import com.anythink.core.common.database.DatabaseHelper;
import com.anythink.core.common.request.TkRequest;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import server.AnythinkEndpoints;
import server.StandInServer;

/** Events queue in the log file, go up as one report once the send threshold is reached and leave the file once taken; failed reports are sent again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogAgentTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
        AppSettingsManager.settings = null;
    }

    @Test
    public void eventsAreUploadedToTheDaUrlOfTheSettings() throws Exception {
        server = StandInServer.start();
        AnythinkEndpoints.RECEIVED.clear();
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "a1", "k1");
        AppSettingsManager.settings = ServerConfig.parse("{\"da_url\":\"" + server.baseUrl() + "anythink/da\",\"send_threshold\":2}");
        LogAgent.instance = null;

        EventReporter.reportCrash("NullPointerException", "at x", "ps1");
        EventReporter.reportCrash("IllegalStateException", "at y", "ps1");

        for (int i = 0; i < 100 && AnythinkEndpoints.RECEIVED.isEmpty(); i++) {
            Thread.sleep(50);
        }
        String request = AnythinkEndpoints.RECEIVED.get(0);
        assertTrue(request, request.startsWith("POST /anythink/da"));
        JSONObject body = new JSONObject(request.substring(request.indexOf('\n') + 1));
        JSONObject params = new JSONObject(new String(Base64.decode(body.getString("p"), Base64.NO_WRAP), "UTF-8"));
        assertEquals("a1", params.getString("app_id"));
        JSONArray data = params.getJSONArray("data");
        assertEquals(2, data.length());
        assertTrue(data.toString().contains("IllegalStateException"));

        // The server took them: the next batch holds only the new events.
        for (int i = 0; i < 100 && LogAgent.getInstance().logCount.get() > 0; i++) {
            Thread.sleep(50);
        }
        EventReporter.reportCrash("ArithmeticException", "at z", "ps1");
        EventReporter.reportCrash("ArithmeticException", "at w", "ps1");
        for (int i = 0; i < 100 && AnythinkEndpoints.RECEIVED.size() < 2; i++) {
            Thread.sleep(50);
        }
        request = AnythinkEndpoints.RECEIVED.get(1);
        body = new JSONObject(request.substring(request.indexOf('\n') + 1));
        data = new JSONObject(new String(Base64.decode(body.getString("p"), Base64.NO_WRAP), "UTF-8")).getJSONArray("data");
        assertEquals(2, data.length());
        assertFalse(data.toString().contains("IllegalStateException"));
    }

    @Test
    public void aFailedReportIsSentAgainOnceTheSettingsArrive() throws Exception {
        server = StandInServer.start();
        AnythinkEndpoints.RECEIVED.clear();
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "a1", "k1");
        String tk = server.baseUrl() + "anythink/down-once/tk";
        AppSettingsManager.settings = ServerConfig.parse("{\"tk_url\":\"" + tk + "\",\"api_host\":\"" + server.baseUrl() + "anythink\"}");
        RequestInfoCache.instance = null;
        RequestInfoCache cache = RequestInfoCache.getInstance(DatabaseHelper.getInstance(app));

        new TkRequest(app, 1, new ArrayList<>()).sendRequest(0, null);
        for (int i = 0; i < 100 && !stored(cache, tk); i++) {
            Thread.sleep(50);
        }
        assertTrue(stored(cache, tk));

        AppSettingsManager.instance = null;
        AppSettingsManager.getInstance(app).requestSettings("k1", "e1");
        for (int i = 0; i < 100 && stored(cache, tk); i++) {
            Thread.sleep(50);
        }
        assertFalse(stored(cache, tk));
        String again = AnythinkEndpoints.RECEIVED.get(AnythinkEndpoints.RECEIVED.size() - 1);
        assertTrue(again, again.startsWith("POST /anythink/down-once/tk"));
        assertEquals(1, new JSONObject(again.substring(again.indexOf('\n') + 1)).getInt("ofl"));
    }

    private static boolean stored(RequestInfoCache cache, String url) {
        java.util.List<com.anythink.core.common.model.ErrorRecord> records = cache.getRequests();
        for (int i = 0; records != null && i < records.size(); i++) {
            if (url.equals(records.get(i).detail)) {
                return true;
            }
        }
        return false;
    }
}
