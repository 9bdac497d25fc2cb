package com.daldania.common.tracking;

import android.app.Application;

import com.daldania.ad.model.AdData;
import com.daldania.basecommon.utils.ThreadManager;
import com.daldania.basecommon.utils.TokenUtils;
import com.zallerio.tracking.sdk.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's union tracking: account and ad events, sent through the zallerio Tracking SDK. */
public class UnionTracking {

    public static final String APP_ID = "3";

    public static final long HEARTBEAT_INTERVAL_MS = 60_000L;

    private static long lastHeartbeat;

    public static void init(Application application, String channelId, boolean debug) {
        Tracking.setLogEnabled(debug);
        Tracking.init(application, APP_ID, channelId);
    }

    public static void trackActivateAsync() {
        ThreadManager.getInstance().execute(Tracking::trackActivate);
    }

    public static void trackRegister() {
        Tracking.register(String.valueOf(TokenUtils.getTokenUid()));
    }

    public static void loginSuccess() {
        Tracking.login(String.valueOf(TokenUtils.getTokenUid()));
    }

    public static void trackThrottledHeartbeat() {
        long now = System.currentTimeMillis();
        if (now - lastHeartbeat >= HEARTBEAT_INTERVAL_MS) {
            lastHeartbeat = now;
            Tracking.trackEvent("heartbeat");
        }
    }

    public static void trackAdPosition(int position) {
        track("ad_position", 0, position, null);
    }

    /** Rendered (once per position and sid). */
    public static void trackAdEvent4(int adType, int position, AdData adData) {
        track("ad_event_4", adType, position, adData);
    }

    /** Clicked (once per position and sid). */
    public static void trackAdEvent5(int adType, int position, AdData adData) {
        track("ad_event_5", adType, position, adData);
    }

    /** Requested. */
    public static void trackAdEvent6(int adType, int position, AdData adData) {
        track("ad_event_6", adType, position, adData);
    }

    /** Filled. */
    public static void trackAdEvent7(int adType, int position, AdData adData) {
        track("ad_event_7", adType, position, adData);
    }

    /** Shown. */
    public static void trackAdEvent9(int adType, int position, AdData adData) {
        track("ad_event_9", adType, position, adData);
    }

    private static void track(String event, int adType, int position, AdData adData) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("ad_type", adType);
            properties.put("ad_position", position);
            if (adData != null) {
                properties.put("ad_pid", adData.pid);
                properties.put("ad_sid", adData.sid);
            }
            Tracking.trackEventWithProperties(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
