/*
 * Sends a gzip-compressed JSON tracking report to a tracker address read from server settings,
 * with a fixed fallback. The body is built inside getUrl by parsing bodyTemplate and merging
 * extras into it, so getUrl has to run before getBody, setScenario or onRequestError read
 * requestBody. getUrl also stores the chosen address in serverUrl. On failure the URL, headers and
 * body are passed to AdNotifier as a failed request and an error event tagged "tk" is reported.
 */
package com.anythink.basead.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.util.BaseAdUtils;
import com.anythink.core.api.AdError;
import com.anythink.core.common.AdNotifier;
import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.model.AbstractAdSource;
import com.anythink.core.common.model.OfferInfoImpl;
import com.anythink.core.common.request.BaseRequest;
import com.anythink.core.common.util.DeviceInfo;
import com.anythink.core.common.config.ApiUrls;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;
import com.anythink.core.common.setting.SdkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TrackerReportRequest extends BaseRequest {

    public AbstractAdSource adInfo;
    public int adFormat;
    public Map<String, Object> extras;
    public JSONObject requestBody;
    /**
     * When this is empty, getUrl leaves requestBody as it was, so the body may stay null and go
     * out as gzip of an empty string.
     */
    public String bodyTemplate;


    public TrackerReportRequest(int format, AbstractAdSource requestInfo, String requestTemplate, Map<String, Object> extraParams) {
        this.adFormat = format;
        this.adInfo = requestInfo;
        this.extras = extraParams;
        this.bodyTemplate = requestTemplate;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final int getRequestType() {
        return 1;
    }

    @Override
    public final Object parseResponse(String response) {
        return null;
    }

    @Override
    public final void onRequestError(AdError adError) {
        JSONObject headerJson = new JSONObject();
        Map<String, String> headers = getHeaders();
        if (headers != null) {
            try {
                for (String key : headers.keySet()) {
                    headerJson.put(key, headers.get(key));
                }
            } catch (Exception e) {
            }
        }
        // Flattens the header map into a JSON string such as {"Content-Encoding":"gzip",...}. The
        // body string is taken before getUrl is called, because getUrl rebuilds requestBody from
        // the template and would drop a scenario added through setScenario.
        String headerString = headerJson.toString();
        String body = requestBody != null ? requestBody.toString() : "";
        String url = getUrl();
        AdNotifier.getInstance().addFailedRequest(1, url, headerString, body);
        // serverUrl holds the address chosen by the getUrl call just above.
        EventReporter.reportRequestError("tk", adError.getErrorCode(), adError.getErrorDesc(), serverUrl, "", "1", "");
    }

    @Override
    public final void notifyError(AdError adError) {

    }

    @Override
    public final byte[] getBody() {
        // A null body is compressed as an empty string instead of failing.
        return BaseRequest.gzipCompress(requestBody != null ? requestBody.toString() : "");
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Encoding", "gzip");
        headerMap.put("Content-Type", "application/json;charset=utf-8");
        if (adInfo != null) {
            OfferInfoImpl source = adInfo.getSource();
            // Here the ad format, not an event code, is what shouldSendUserAgent checks.
            if (source != null && BaseAdUtils.shouldSendUserAgent(adFormat, source)) {
                String userAgent = DeviceInfo.getUserAgent();
                if (!TextUtils.isEmpty(userAgent)) {
                    headerMap.put("User-Agent", userAgent);
                }
            }
        }
        return headerMap;
    }

    @Override
    public final boolean needsRetry() {
        return false;
    }

    public String serverUrl;

    @Override
    public final String getUrl() {
        try {
            if (!TextUtils.isEmpty(bodyTemplate)) {
                // Rebuilt from scratch on every call, so keys added afterwards, such as scenario,
                // are lost the next time getUrl runs. If extras is null or a value cannot be
                // stored, the exception is caught after requestBody is assigned, leaving the
                // template fields plus whichever extras were merged before the failure.
                requestBody = new JSONObject(bodyTemplate);
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    requestBody.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiUrls.getInstance();
        ServerConfig serverConfig = AppSettingsManager.getInstance(SdkManager.getInstance().getContext())
                .loadSettings(SdkManager.getInstance().getAppId());
        String url;
        // Falls back to the default tracking endpoint when no URL is configured
        if (serverConfig != null && !TextUtils.isEmpty(serverConfig.getTrackerUrl())) {
            url = serverConfig.getTrackerUrl();
        } else {
            url = "https://tracker.example/v1";
        }
        serverUrl = url;
        return url;
    }

    @Override
    public final String getAppId() {
        return null;
    }

    @Override
    public final String getAppKey() {
        return null;
    }

    @Override
    public final String getApiVersion() {
        return null;
    }

    @Override
    public final Map<String, Object> getExtraParams() {
        return null;
    }

    public final void setScenario(String scenario) {
        try {
            if (TextUtils.isEmpty(scenario)) {
                return;
            }
            // If getUrl has not yet built requestBody, this throws NullPointerException, which is
            // caught and printed, and the scenario is dropped.
            requestBody.put("scenario", scenario);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
