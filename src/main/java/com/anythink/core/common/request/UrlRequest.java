/*
 * Wraps a bare URL as a request with an empty body, no headers and no app identity. parseResponse
 * returns null for every reply, and both error hooks do nothing.
 */
package com.anythink.core.common.request;

import android.content.Context;

import com.anythink.core.api.AdError;

import java.util.Map;

public final class UrlRequest extends BaseRequest {

    public String url;

    /**
     * The URL is used as given; nothing here checks or encodes it.
     */
    public UrlRequest(String url) {
        this.url = url;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final int getType() {
        // Same type value as EuRequest.
        return 2;
    }

    @Override
    public final Object parseResponse(String responseString) {
        return null;
    }

    @Override
    public final void onError(AdError adError) {

    }

    @Override
    public final void reportError(AdError adError) {

    }

    @Override
    public final Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public final byte[] getBodyBytes() {
        return new byte[0];
    }

    @Override
    public final String getBodyText() {
        // Returns an empty string, matching the empty byte array from getBodyBytes.
        return "";
    }

    @Override
    public final boolean isCacheable() {
        return false;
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

}
