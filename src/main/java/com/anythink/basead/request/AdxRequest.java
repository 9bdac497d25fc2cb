/*
 * Builds the bid request for one ad offer. The constructor copies the offer's ids. getPostBody
 * wraps the encoded base params and device info into JSON, and getBody gzips that text to match
 * the headers. onResponse passes a reply to the base class only when its JSON holds a non-empty
 * "data" string; a null reply, text that is not JSON, or missing data is reported as error 4001
 * with the raw reply attached.
 */
package com.anythink.basead.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.config.ApiUrls;
import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.ServerConfig;
import com.anythink.core.common.request.BaseRequest;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.EncodeUtil;
import com.anythink.core.config.AppSettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdxRequest extends BaseRequest {
    public String bidId;
    public String requestId;
    public String placementId;
    public int tGroupId;
    public int groupId;

    /**
     * Strings and ints are copied, so reassigning fields on the offer later does not change this
     * request.
     */
    public AdxRequest(AdLoadInfo adOffer) {
        bidId = adOffer.bidId;
        requestId = adOffer.requestId;
        placementId = adOffer.placementId;
        tGroupId = adOffer.tGroupId;
        groupId = adOffer.groupId;
    }

    @Override
    public String getUrl() {
        ApiUrls apiUrls = ApiUrls.getInstance();
        ServerConfig serverConfig = ApiUrls.urlConfig();
        String apiKey = "";
        // A configured, non-empty key is used as the endpoint; a null config or an empty key falls
        // back to the fixed default.
        if (serverConfig != null && !TextUtils.isEmpty(serverConfig.getApiKey())) {
            apiKey = serverConfig.getApiKey();
        } else {
            apiKey = "https://adx.anythinktech.com/request";
        }
        return apiKey;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Content-Encoding", "gzip");
        headersMap.put("Content-Type", "application/json;charset=utf-8");
        return headersMap;
    }

    @Override
    public void onFailed(AdError error) {

    }

    @Override
    public void onError(AdError error) {

    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public String getRedirectUrl() {
        return null;
    }

    @Override
    public byte[] getBody() {
        // Gzipped, as the Content-Encoding header says.
        return gzip(getPostBody());
    }

    // Body: encoded base params as "p", encoded device info as "p2", plus the request and bid ids.
    @Override
    public String getPostBody() {
        Map<String, Object> map = new HashMap<>();
        String baseParams = EncodeUtil.encode(buildBaseParams().toString());
        String deviceInfo = EncodeUtil.encode(buildDeviceInfo().toString());
        map.put("p", baseParams);
        map.put("p2", deviceInfo);
        map.put("request_id", requestId);
        map.put("bid_id", bidId);
        return new JSONObject(map).toString();
    }

    @Override
    public JSONObject buildBaseParams() {
        // Starts from the base class's params and adds the app, placement, session and group ids
        // to them.
        JSONObject baseParams = super.buildBaseParams();
        // Any exception from put is swallowed, so a failure returns a partly filled object instead
        // of stopping the request.
        try {
            baseParams.put("app_id", SdkManager.getInstance().getAppId());
            baseParams.put("pl_id", placementId);
            baseParams.put("session_id", SdkManager.getInstance().getSessionId(placementId));
            baseParams.put("t_g_id", tGroupId);
            baseParams.put("gro_id", groupId);

            // The sy_id key is left out entirely when the value is empty.
            String syId = SdkManager.getInstance().getSyId();
            if (!TextUtils.isEmpty(syId)) {
                baseParams.put("sy_id", syId);
            }

            // When no bk id is stored, one is generated and saved through SdkManager before it is
            // sent, so later requests reuse the same value.
            String bkId = SdkManager.getInstance().getBkId();
            if (!TextUtils.isEmpty(bkId)) {
                baseParams.put("bk_id", bkId);
            } else {
                bkId = SdkManager.getInstance().generateBkId();
                SdkManager.getInstance().setBkId(bkId);
                baseParams.put("bk_id", bkId);
            }
        } catch (Exception e) {

        }
        return baseParams;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public Object parseResponse(String response) {
        // The raw string is passed through unchanged, so onResponse receives the reply text as a
        // String.
        return response;
    }

    @Override
    public void onResponse(int code, Object response) {
        if (response == null) {
            onError("Return Empty Ad.", ErrorCode.getErrorCode("4001", "", ""));
            return;
        }

        try {
            String errorMsg = "";
            // Only a non-empty "data" string is checked here; its contents are not inspected, and
            // the whole reply is handed on as it is.
            errorMsg = new JSONObject(response.toString()).optString("data");
            if (TextUtils.isEmpty(errorMsg)) {
                onError("Return Empty Ad.", ErrorCode.getErrorCode("4001", "", response.toString()));
                return;
            }
        } catch (Throwable e) {
            // Reply text that is not JSON ends up here and is reported together with the raw text.
            onError("Return Empty Ad.", ErrorCode.getErrorCode("4001", "", response != null ? response.toString() : "Adx Service Error."));
            return;
        }

        super.onResponse(code, response);
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return null;
    }
}
