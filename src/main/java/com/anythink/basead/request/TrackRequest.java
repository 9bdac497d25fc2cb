/*
 * Turns one of an offer's tracking templates into a gzipped JSON POST. The constructor fills the
 * template, keeps the scheme, authority and path as the URL, and moves each query parameter into
 * params along with req_id. addScenario can add one more key, and getBody stamps "t" and gzips
 * params. On error, the URL, the headers and params are passed to AdNotifier, and a "tk" event is
 * reported.
 */
package com.anythink.basead.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.AdNotifier;
import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.request.BaseRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TrackRequest extends BaseRequest {

    public String url;
    public JSONObject params;

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPostBody() {
        return "";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return null;
    }

    @Override
    public byte[] getBody() {
        if (params!= null) {
            try {
                // The time is added each time getBody is called, not at construction, and it
                // overwrites any earlier "t" in params.
                params.put("t", String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
            }
            return gzip(params.toString());
        }
        // params is still null if the constructor failed before creating it, and an empty body is
        // sent in that case.
        return new byte[0];
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }

    @Override
    public void onFailed(AdError error) {

    }

    @Override
    public void onError(AdError error) {
        // The headers are copied into one JSON object so they can be reported as a single string
        // next to the body.
        JSONObject jsonObject = new JSONObject();
        Map<String, String> headersMap = getHeaders();
        if (headersMap != null) {
            try {
                for (String key : headersMap.keySet()) {
                    String value = headersMap.get(key);
                    jsonObject.put(key, value);
                }
            } catch (Exception e) {
            }
        }
        String header = jsonObject.toString();
        String body = params != null ? params.toString() : "";
        String url = getUrl();
        AdNotifier.getInstance().report(1, url, header, body);

        EventReporter.report("tk", error.getCode(), error.getDesc(), this.url, "", "1", "");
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

    public TrackRequest(int event, AdSourceInfo offerInfo, String requestId) {
        // Any failure is only printed, which can leave url or params null. getBody and onError
        // cope with a null params, and in addScenario the resulting exception is caught.
        try {
            String template = "";
            // The event, 1 to 9, picks which offer field holds the template. Any other value
            // leaves an empty template.
            switch (event) {
                case 1:
                    template = offerInfo.getVideoUrl2();
                    break;
                case 2:
                    template = offerInfo.getIconUrl3();
                    break;
                case 3:
                    template = offerInfo.getTitle();
                    break;
                case 4:
                    template = offerInfo.getDescription();
                    break;
                case 5:
                    template = offerInfo.getCtaText();
                    break;
                case 6:
                    template = offerInfo.getBrand();
                    break;
                case 7:
                    template = offerInfo.getAdChoicesUrl();
                    break;
                case 8:
                    template = offerInfo.getPrivacyUrl();
                    break;
                case 9:
                    template = offerInfo.getLandingUrl3();
                    break;
            }
            final Uri uri = Uri.parse(offerInfo.fillTemplate(template));
            // The query and fragment are dropped. A missing scheme or authority becomes the text
            // "null" through string concatenation.
            url = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
            params = new JSONObject();
            for (String name: uri.getQueryParameterNames()) {
                // getQueryParameter returns the decoded value, which is encoded again here in the
                // platform default charset.
                params.put(name, URLEncoder.encode(uri.getQueryParameter(name)));
            }
            params.put("req_id", requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addScenario(String scenario) {
        try {
            // A null or empty scenario leaves params unchanged.
            if(TextUtils.isEmpty(scenario)) {
                return;
            }
            params.put("scenario", scenario);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
