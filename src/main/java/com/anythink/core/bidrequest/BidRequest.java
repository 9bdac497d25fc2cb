/*
 * Builds the JSON body for a bid call that sends a list of ad units for one placement. The
 * constructor turns each BaseUnit into JSON through toJson and collects the results into one
 * array. It encodes that array and the channel info once, and reads the task group and group ids
 * from the placement's strategy. buildBodyJson then packs the encoded base and extended
 * parameters, the unit list, the request id and the channel info into a flat JSON object of
 * strings, which getBodyBytes sends. parseResponse returns only the response's "data" array.
 */
package com.anythink.core.bidrequest;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.bidrequest.unit.BaseUnit;
import com.anythink.core.common.config.ApiUrls;
import com.anythink.core.common.request.BaseRequest;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.EncodeUtil;
import com.anythink.core.config.AdPlacement;
import com.anythink.core.config.StrategyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BidRequest extends BaseRequest {

    public static final String KEY_APP_ID = "app_id";

    public static final String KEY_UNIT_ID = "unit_id";

    /**
     * 广告网络id
     */
    public static final String KEY_NW_FIRM_ID = "nw_firm_id";

    public static final String KEY_DISPLAY_MANAGER_VER = "display_manager_ver";

    public static final String KEY_BUYER_UID = "buyeruid";

    public static final String KEY_AD_WIDTH = "ad_width";

    public static final String KEY_AD_HEIGHT = "ad_height";

    public static final String KEY_AD_FORMAT = "ad_format";

    public static final String KEY_ECPOFFER = "ecpoffer";

    public static final String KEY_GET_OFFER = "get_offer";

    public final String hbListKey = "hb_list";

    public final String requestIdKey = "request_id";

    public final String chInfoKey = "ch_info";

    public String adSourceId;

    /**
     * 广告位ID
     */
    public String placementId;

    /**
     * 广告单元列表编码数据
     */
    public String hbListEncoded;

    public String chInfoEncoded;

    /**
     * 请求id
     */
    public String requestId;

    public int taskGroupId;
    public int groupId;

    /**
     * Units are encoded once here, so changes made to them after construction do not reach the
     * body. chInfo must not be null, since getBytes is called on it.
     */
    public BidRequest(String adSourceId, String placementId, String requestId, List<BaseUnit> unitList, String chInfo) {
        this.requestId = requestId;
        this.adSourceId = adSourceId;
        this.placementId = placementId;

        JSONArray jsonArray = new JSONArray();
        for (BaseUnit unit : unitList) {
            jsonArray.put(unit.toJson());
        }
        // getBytes without a charset uses the platform default charset for the unit list text.
        this.hbListEncoded = EncodeUtil.encode(jsonArray.toString().getBytes());
        this.chInfoEncoded = EncodeUtil.encode(chInfo.getBytes());

        // When the strategy has no placement for this id, taskGroupId and groupId stay 0 and are
        // still sent as t_g_id and gro_id.
        AdPlacement adPlacement = StrategyManager.getInstance(SdkManager.getInstance().getContext()).getPlacement(placementId);
        if (adPlacement != null) {
            taskGroupId = adPlacement.getTaskGroupId();
            groupId = adPlacement.getGroupId();
        }
    }

    @Override
    public String getAdSourceId() {
        return adSourceId;
    }

    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String getCustomUrl() {
        return ApiUrls.getBidUrl();
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public String getReferer() {
        return null;
    }

    @Override
    public byte[] getBodyBytes() {
        // Converts the string from buildBodyJson with the platform default charset.
        return buildBodyJson().getBytes();
    }

    @Override
    public Map<String, Object> getExtras() {
        return null;
    }

    @Override
    public String buildBodyJson() {
        // Each value goes through String.valueOf, so a null field such as a missing requestId is
        // sent as the text "null" rather than being dropped.
        Map<String, Object> map = new HashMap<>();
        // getBaseParams here is the override below, so the app, placement, session and id fields
        // travel inside the encoded p. The unit list travels separately under hb_list.
        String p = EncodeUtil.encode(getBaseParams().toString());
        String p2 = EncodeUtil.encode(getExtendedParams().toString());
        map.put("p", p);
        map.put("p2", p2);
        map.put(hbListKey, hbListEncoded);
        map.put(requestIdKey, this.requestId);
        map.put(chInfoKey, chInfoEncoded);
        // The HashMap decides key order, so the fields do not appear in the order they were put.
        Set<String> reqKeys = map.keySet();
        JSONObject body = new JSONObject();
        try {
            for (String key : reqKeys) {
                body.put(key, String.valueOf(map.get(key)));
            }
            return body.toString();
        } catch (Exception e) {
            //donothing
        } catch (OutOfMemoryError error) {
            // On OutOfMemoryError a collection is requested and the method falls through to return
            // null.
            System.gc();
        }
        return null;
    }

    @Override
    public JSONObject getBaseParams() {
        // Starts from the parent's base parameters and adds the placement-specific fields. An
        // exception partway keeps the fields already added and returns the partial object.
        JSONObject baseParams = super.getBaseParams();
        try {
            baseParams.put(KEY_APP_ID, SdkManager.getInstance().getAppId());
            baseParams.put("pl_id", placementId);
            baseParams.put("session_id", SdkManager.getInstance().getSessionId(placementId));
            baseParams.put("t_g_id", taskGroupId);
            baseParams.put("gro_id", groupId);
            // sy_id is sent only when SdkManager has a non-empty value.
            String syid = SdkManager.getInstance().getSyId();
            if (!TextUtils.isEmpty(syid)) {
                baseParams.put("sy_id", syid);
            }
            // With no stored bk_id, a new one is created, stored through setBkId, and sent, so
            // bk_id is always present unless an exception occurs first.
            String bkid = SdkManager.getInstance().getBkId();
            if (!TextUtils.isEmpty(bkid)) {
                baseParams.put("bk_id", bkid);
            } else {
                String newBkId = SdkManager.getInstance().createBkId();
                SdkManager.getInstance().setBkId(newBkId);
                baseParams.put("bk_id", newBkId);
            }
        } catch (Exception e) {
            //donothing
        }
        return baseParams;
    }

    @Override
    public Object parseResponse(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // Returns null when the response is not valid JSON or when "data" is missing or is not
            // an array.
            return responseJson.optJSONArray("data");
        } catch (Exception e) {
            //donothing
        }
        return null;
    }

    @Override
    public void onRequestFailed(AdError error) {

    }

    @Override
    public void onRequestError(AdError error) {

    }
}
