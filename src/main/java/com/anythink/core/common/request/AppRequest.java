/*
 * Describes the app-level request: it sends a JSON body to the address from ServerConfig.apiUrl,
 * with gzip and JSON headers. The body is the base class parameters plus app id, nw_ver, sy_id and
 * bk_id. sendRequest stamps startTime before handing off to the base class, and parseResponse
 * reads that stamp to report the time taken, so the two methods share that field. Errors are
 * reported under the "app" label, and the trimmed reply is returned as text.
 */
package com.anythink.core.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.config.ServerConfig;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppRequest extends BaseRequest {

    public static final String TAG = "d";
    public String appId;
    public String appKey;
    public Context context;
    public long startTime;

    public AppRequest(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void sendRequest(int what, RequestCallback callback) {
        // Stamped before delegating so parseResponse can measure from this point; a second send
        // overwrites the earlier stamp.
        startTime = System.currentTimeMillis();
        super.sendRequest(what, callback);
    }

    @Override
    public final void reportError(AdError adError) {
        // Only the error code and description are passed; the slot where PlacementRequest passes
        // its placement id is left empty.
        EventReporter.reportRequestError("app", adError.getErrorCode(), adError.getErrorDescription(), null, "", "", "");
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }


    @Override
    public final byte[] getBodyBytes() {
        try {
            // Encodes the body as UTF-8; if that throws, it falls back to the platform default
            // charset so a body is still produced.
            return getBodyText().getBytes("utf-8");
        } catch (Exception e) {
            return getBodyText().getBytes();
        }
    }

    @Override
    public final JSONObject buildParams() {
        // Starts from the base class parameters and adds this request's fields; a JSONException
        // skips the remaining keys, but the partly filled object is still returned.
        JSONObject jsonObject = super.buildParams();
        try {
            jsonObject.put(RequestParams.APP_ID, appId);
            jsonObject.put(RequestParams.NW_VERSION, DeviceInfo.getExtraJson());

            String requestId = SdkManager.getInstance().getSyId();
            // sy_id is sent only when SdkManager holds a non-empty value; otherwise the key is
            // absent.
            if (!TextUtils.isEmpty(requestId)) {
                jsonObject.put("sy_id", requestId);
            }

            // without a stored bk_id the upid is stored and sent instead
            String bkId = SdkManager.getInstance().getBkId();
            if (!TextUtils.isEmpty(bkId)) {
                jsonObject.put("bk_id", bkId);
            } else {
                SdkManager.getInstance().setBkId(SdkManager.getInstance().getUpid());
                jsonObject.put("bk_id", SdkManager.getInstance().getUpid());
            }


        } catch (JSONException e) {
        }
        return jsonObject;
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
    public final String getUrl() {
        return ServerConfig.apiUrl("https://api.ads-platform.example/v1/open/app");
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
    public final Object parseResponse(String responseString) {
        // Whitespace is trimmed and the time since startTime is reported; the text itself is
        // passed on as a string, not parsed here.
        responseString = responseString.trim();
        EventReporter.reportRequestTime("app", null, startTime, System.currentTimeMillis());
        return responseString;
    }

    @Override
    public final void onError(AdError adError) {

    }

    @Override
    public final Map<String, Object> getExtraParams() {
        return null;
    }
}
