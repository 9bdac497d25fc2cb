package com.anythink.core.common.util;

import android.content.Context;

import org.json.JSONObject;

/** Helpers for tracking and bid requests. */
public final class AdEventTracker {

    /** A count sent as text; 0 when it is not a number. */
    public static int parseValue(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The request fields of a head-bid request: placement, request, ad count and refresh flag. */
    public static JSONObject buildRequestParams(Context context, String placementId, String requestId, int adCount, int refresh) {
        JSONObject json = new JSONObject();
        try {
            json.put("pl_id", placementId);
            json.put("req_id", requestId);
            json.put("ad_num", adCount);
            json.put("refresh", refresh);
        } catch (Exception ignored) {
        }
        return json;
    }
}
