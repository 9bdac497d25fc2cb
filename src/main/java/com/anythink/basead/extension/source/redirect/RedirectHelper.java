package com.anythink.basead.extension.source.redirect;

import android.net.Uri;

import com.anythink.basead.model.TrackingInfo;
import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.BaseUnitInfo;

/**
 * Offers of redirect sources carry their click target in the landing URL: the "url" query
 * parameter is the target, "payload" the data reported with the click events.
 */
public final class RedirectHelper {

    public static String parsePayload(String url) {
        try {
            String payload = Uri.parse(url).getQueryParameter("payload");
            return payload == null ? "" : payload;
        } catch (Exception e) {
            return "";
        }
    }

    public static TrackingInfo parseTrackingInfo(AdLoadInfo config, BaseUnitInfo offer, String url) {
        try {
            String target = Uri.parse(url).getQueryParameter("url");
            return target == null ? null : new TrackingInfo(target, "", parsePayload(url));
        } catch (Exception e) {
            return null;
        }
    }
}
