/*
 * Holds a tracking URL with its request id filled in, sent with no headers and an empty body;
 * nothing is parsed from the reply. The constructor does all of the work, and every other method
 * returns a fixed value.
 */
package com.anythink.basead.request;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.request.BaseRequest;

import java.util.Map;
import java.util.regex.Matcher;

public final class ReportRequest extends BaseRequest {

    public String url;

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
        return 2;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return null;
    }

    @Override
    public byte[] getBody() {
        // An empty array rather than null, so callers that write the body always get a value.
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

    }

    @Override
    public String getPostBody() {
        return "";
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

    /**
     * A null trackUrl throws on replaceAll, so the template must be non-null; only the id may be
     * null.
     */
    public ReportRequest(String trackUrl, String requestId) {
        // Every literal "{req_id}" is replaced, with a null id becoming "". Example:
        // "x?r={req_id}" with id "abc" becomes "x?r=abc". The id is inserted literally, so "$" and
        // "\" in it are kept as they are.
        this.url = trackUrl.replaceAll("\\{req_id\\}", Matcher.quoteReplacement(requestId == null ? "" : requestId));
    }
}
