/*
 * Replays a stored ErrorRecord as an HTTP request. The record's detail is the URL, its message is
 * a JSON object of headers, its stack is the JSON body and its code is the request type. The body
 * gets ofl set to 1 and is gzip-compressed when the header text mentions gzip. parseResponse
 * returns null and both error hooks do nothing.
 */
package com.anythink.core.common.request;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.ErrorRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class ConfigRequest extends BaseRequest {

    public ErrorRecord config;

    public ConfigRequest(ErrorRecord config) {
        this.config = config;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final int getType() {
        return config.code;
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
        String headers = config.message;
        Map<String, String> map = new HashMap<>();
        // Each key of the JSON becomes a header, with its value as a string; for example
        // {"Accept-Encoding":"gzip"} yields one header. If the message is null or not valid JSON,
        // the map stays empty.
        try {
            JSONObject jsonObject = new JSONObject(headers);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.optString(key));
            }
        } catch (Exception e) {

        }
        return map;
    }

    @Override
    public final byte[] getBodyBytes() {
        String headers = config.message;

        // This is a plain substring test over the whole header text, so gzip in any key or value
        // turns compression on.
        boolean gzip = headers != null && headers.contains("gzip");

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(config.stack);
            jsonObject.put(RequestParams.OFL, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // the body is compressed when the stored headers ask for gzip
        if (gzip) {
            // If the stack text did not parse, an empty body is sent whether or not gzip is on.
            return jsonObject != null ? gzipCompress(jsonObject.toString()) : new byte[0];
        }
        return jsonObject != null ? jsonObject.toString().getBytes() : new byte[0];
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
        return config.detail;
    }

    @Override
    public final Map<String, Object> getExtraParams() {
        return null;
    }

    public final ErrorRecord getConfig() {
        return config;
    }
}
