/*
 * Builds a tracking request whose URL is a template with {key} placeholders filled from a map, and
 * which sends no body and no request parameters. getUrl does the substitution, and getHeaders adds
 * a User-Agent only when BaseAdUtils.shouldSendUserAgent approves the event for the ad's offer
 * source.
 */
package com.anythink.basead.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.util.BaseAdUtils;
import com.anythink.core.api.AdError;
import com.anythink.core.common.model.AbstractAdSource;
import com.anythink.core.common.model.OfferInfoImpl;
import com.anythink.core.common.request.BaseRequest;
import com.anythink.core.common.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public final class TrackUrlRequest extends BaseRequest {

    public String urlTemplate;
    public int event;
    public AbstractAdSource adInfo;
    public Map<String, Object> placeholders;

    /**
     * The event code is what getHeaders passes to shouldSendUserAgent; placeholders may be null,
     * and then getUrl returns the template unchanged.
     */
    public TrackUrlRequest(int event, String urlTemplate, AbstractAdSource adInfo, Map<String, Object> placeholders) {
        this.event = event;
        this.urlTemplate = urlTemplate;
        this.adInfo = adInfo;
        this.placeholders = placeholders;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final int getRequestType() {
        return 2;
    }

    @Override
    public final Object parseResponse(String response) {
        return null;
    }

    @Override
    public final void onRequestError(AdError adError) {

    }

    @Override
    public final void notifyError(AdError adError) {

    }

    @Override
    public final byte[] getBody() {
        return new byte[0];
    }

    @Override
    public final String getRequestParams() {
        return "";
    }

    @Override
    public final Map<String, String> getHeaders() {
        // With no ad info this returns null rather than an empty map; otherwise the map holds at
        // most the User-Agent entry, and stays empty when the device user agent is empty.
        if (adInfo != null) {
            Map<String, String> map = new HashMap<>();
            OfferInfoImpl source = adInfo.getSource();
            if (source != null && BaseAdUtils.shouldSendUserAgent(event, source)) {
                String userAgent = DeviceInfo.getUserAgent();
                if (!TextUtils.isEmpty(userAgent)) {
                    map.put("User-Agent", userAgent);
                }
            }
            return map;
        }
        return null;
    }

    @Override
    public final boolean needsRetry() {
        return false;
    }

    @Override
    public final String getUrl() {
        // Replaces every {key} placeholder in the URL with its value
        if (placeholders != null && !TextUtils.isEmpty(urlTemplate)) {
            try {
                for (Map.Entry<String, Object> entry : placeholders.entrySet()) {
                    // The result is written back into urlTemplate, so a later call works on the
                    // already-filled URL. A value that is not a String throws ClassCastException,
                    // which the catch swallows, leaving earlier placeholders replaced and the rest
                    // untouched. quoteReplacement keeps $ and \ literal, so {id} with value "a$1"
                    // becomes "a$1".
                    urlTemplate = urlTemplate.replaceAll("\\{" + entry.getKey() + "\\}", Matcher.quoteReplacement((String) entry.getValue()));
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return urlTemplate;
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
