package com.daldania.common.tracking;

import com.zallerio.tracking.sdk.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

/** Ad-request outcome events (codes 10-14) of a position, sent through the zallerio Tracking SDK. */
public class LDTracking {

    public static void trackCustomEventWithData(int position, int eventCode, JSONObject data) {
        try {
            JSONObject properties = data == null ? new JSONObject() : new JSONObject(data.toString());
            properties.put("ad_position", position);
            properties.put("event_code", eventCode);
            Tracking.trackEventWithProperties("ad_custom_event", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
