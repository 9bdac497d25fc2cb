/*
 * Fetches a JSON object from the address given by ServerConfig.apiUrl, sending an empty body and
 * no headers. getUrl appends a millisecond timestamp and an MD5 sign of it as query parameters,
 * and parseResponse turns the reply into a JSONObject.
 */
package com.anythink.core.common.request;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.config.ServerConfig;
import com.anythink.core.common.util.Md5Utils;

import java.util.Map;

import org.json.JSONObject;

public final class EuRequest extends BaseRequest {

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final Object parseResponse(String responseString) {
        try {
            return new JSONObject(responseString);
        } catch (Exception e) {
            // A reply that is not valid JSON yields null instead of an exception.
            return null;
        }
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
    public final String getUrl() {
        // The time is read once and used for both t and sign, so the two always match. With a time
        // of 12345, the query becomes ?t=12345&sign= followed by the MD5 hex of the string
        // "12345".
        long current = System.currentTimeMillis();

        StringBuilder builder = new StringBuilder(ServerConfig.apiUrl("https://api.ads-platform.example/v1/open/eu"));
        builder.append("?");
        builder.append("t=");
        builder.append(current);
        builder.append("&sign=");

        builder.append(Md5Utils.md5Hex(String.valueOf(current)));

        return builder.toString();
    }

    @Override
    public final Map<String, Object> getExtraParams() {
        return null;
    }
}
