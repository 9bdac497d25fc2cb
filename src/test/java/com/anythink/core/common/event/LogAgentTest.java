package com.anythink.core.common.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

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

import server.AnythinkEndpoints;
import server.StandInServer;

/** Events queue in the log file and go up as one report once the send threshold is reached. */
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
    }
}
