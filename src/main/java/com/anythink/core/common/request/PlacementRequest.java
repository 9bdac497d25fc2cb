/*
 * Builds the request for one placement. The constructor captures the app credentials, the
 * placement id, the custom parameters, and the ps id and session id current in SdkManager.
 * buildParams turns these, plus excluded offer ids, ecp offers, sy_id, bk_id and the custom map,
 * into a JSON body sent with gzip and JSON headers. sendRequest stamps startTime, which
 * parseResponse uses to report the elapsed time. parseResponse also merges the caller's custom map
 * back into the reply under sdk_custom, so the parsed result carries the parameters the request
 * was made with.
 */
package com.anythink.core.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.config.ServerConfig;
import com.anythink.core.common.MyOfferHelper;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.util.DeviceInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacementRequest extends BaseRequest {

    public static final String TAG = "h";

    public static final String SDK_CUSTOM_KEY = "sdk_custom";

    public String appId;
    public String appKey;
    public String placementId;
    public String psId;
    public String sessionId;

    public long startTime;
    public Context context;

    /**
     * Set by buildParams to the string-valued copy of customParams that was sent; it stays null
     * until then, or for good when customParams is null.
     */
    public JSONObject customJson;

    public String extraInfo;

    public Map<String, Object> customParams;

    public PlacementRequest(Context context, String appId, String appKey, String placementId, String extraInfo, Map<String, Object> customMap) {
        this.appId = appId;
        this.appKey = appKey;
        this.context = context;
        this.placementId = placementId;
        // Both ids are read once here, so a later change in SdkManager does not reach this
        // request; the session id is looked up per placement.
        this.psId = SdkManager.getInstance().getPsId();
        this.sessionId = SdkManager.getInstance().getSessionId(placementId);
        this.extraInfo = extraInfo;
        this.customParams = customMap;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void sendRequest(int maxRetry, RequestCallback callback) {
        // Stamped before delegating so parseResponse can measure the elapsed time from this point.
        startTime = System.currentTimeMillis();
        super.sendRequest(maxRetry, callback);
    }

    @Override
    public final void reportError(AdError adError) {
        EventReporter.reportRequestError("placement", adError.getErrorCode(), adError.getErrorDescription(), null, placementId, "", "");
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }


    @Override
    public final byte[] getBodyBytes() {
        try {
            return getBodyText().getBytes("utf-8");
        } catch (Exception e) {
            return getBodyText().getBytes();
        }
    }

    @Override
    public final JSONObject buildParams() {
        // A JSONException stops the remaining puts, but the partly filled object is still
        // returned.
        JSONObject json = super.buildParams();

        try {

            json.put(RequestParams.APP_ID, appId);
            json.put("pl_id", placementId);
            json.put("session_id", sessionId);
            json.put(RequestParams.NW_VERSION, DeviceInfo.getExtraJson());
            json.put("exclude_myofferid", MyOfferHelper.getInstance().getOutOfCapOfferIds(context));

            try {
                // Wrapped in its own try so that a failure reading or converting the ecp list
                // drops only that key and not the rest of the body. A null or empty list sends no
                // ecpoffer key.
                List<String> ecpList = SdkManager.getInstance().getEcpOfferList();
                if (ecpList != null && !ecpList.isEmpty()) {
                    JSONArray ecpJsonArray = new JSONArray(ecpList);
                    json.put("ecpoffer", ecpJsonArray);
                }
            } catch (Exception e) {
                //add ecp offer list error
            }

            String requestId = SdkManager.getInstance().getSyId();
            if (!TextUtils.isEmpty(requestId)) {
                json.put("sy_id", requestId);

            }

            // without a stored bk_id the upid is stored and sent instead
            String bkId = SdkManager.getInstance().getBkId();
            if (!TextUtils.isEmpty(bkId)) {
                json.put("bk_id", bkId);
            } else {
                SdkManager.getInstance().setBkId(SdkManager.getInstance().getUpid());
                json.put("bk_id", SdkManager.getInstance().getUpid());
            }


            // Values are sent as their toString text, and null values are dropped; for example
            // {"level":3,"tag":null} becomes custom {"level":"3"}.
            if (customParams != null) {
                JSONObject jsonObject = new JSONObject();
                Iterator<String> iterator = customParams.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object object = customParams.get(key);
                    if (object != null) {
                        jsonObject.put(key, object.toString());
                    }
                }
                customJson = jsonObject;
                json.put(RequestParams.CUSTOM, customJson);
            }

        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public final String getAppId() {
        return appId;
    }

    @Override
    public final String getAppKey() {
        return appKey;
    }

    @Override
    public final JSONObject getBaseJson() {
        return super.getBaseJson();
    }

    @Override
    public final Object parseResponse(String responseString) {
        // If the trimmed text parses as JSON and custom parameters exist, the map is added under
        // sdk_custom and the object is reserialised. If parsing fails, the trimmed text is
        // returned unchanged. The elapsed time is reported in both cases.
        responseString = responseString.trim();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (customParams != null) {
                // Unlike the request body, this copy is built from the map as given, not from the
                // toString text of each value.
                jsonObject.put(SDK_CUSTOM_KEY, new JSONObject(customParams));
            }
            responseString = jsonObject.toString();
        } catch (Exception e) {

        }
        EventReporter.reportRequestTime("placement", placementId, startTime, System.currentTimeMillis());
        return responseString;
    }

    @Override
    public final void onError(AdError adError) {
    }

    @Override
    public final String getUrl() {
        return ServerConfig.apiUrl("https://api.ads-platform.example/v1/open/placement");
    }


    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }


    @Override
    public final String getApiVersion() {
        return "1.0";
    }

    @Override
    public final Map<String, Object> getExtraParams() {
        return null;
    }
}
