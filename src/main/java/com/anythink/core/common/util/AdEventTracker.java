package com.anythink.core.common.util;

import android.content.Context;

import com.anythink.core.common.model.BidReportData;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AdPlacement;

import org.json.JSONObject;

import java.util.List;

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

    /** Puts a source into a list kept in AdapterConfig's order (highest price first), after its equals. */
    public static void addToSortedList(List<AdPlacement.AdapterConfig> list, AdPlacement.AdapterConfig config) {
        int i = 0;
        while (i < list.size() && list.get(i).compareTo(config) <= 0) {
            i++;
        }
        list.add(i, config);
    }

    /** The request's place in the waterfall, handed to networks that take it. */
    public static JSONObject buildTpInfo(Context context, String requestId, String placementId, int format, int requestCount) {
        JSONObject json = new JSONObject();
        try {
            json.put("req_id", requestId);
            json.put("pl_id", placementId);
            json.put("format", format);
            json.put("req_count", requestCount);
        } catch (Exception ignored) {
        }
        return json;
    }

    /** An ad source's step (event) and its status, to the SDK's debug log. */
    public static void trackAdStatus(BidReportData data, int event, int status, String message) {
        SdkManager.getInstance().log("AdStatus", data.getPlacementId() + " " + data.getUnitGroupId() + " event " + event + " status " + status + " " + message);
    }

    public static void track(BidReportData data, int event, int status, String message) {
        trackAdStatus(data, event, status, message);
    }
}
