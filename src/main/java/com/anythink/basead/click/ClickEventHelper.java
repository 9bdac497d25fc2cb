package com.anythink.basead.click;

import android.content.Context;

import com.anythink.basead.c.ExtendedStatus;
import com.anythink.basead.c.TrackingInfo;
import com.anythink.basead.request.TrackRequest;
import com.anythink.core.common.model.AdConfig2;
import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.model.BaseUnitInfo;

/**
 * Sends an offer's tracking for a click or show event. Events 1 to 9 have a tracking URL
 * template in a network offer (AdSourceInfo); the status carries the request id and scenario.
 */
public final class ClickEventHelper {

    public static void track(int event, BaseUnitInfo offer, ExtendedStatus status) {
        if (offer instanceof AdSourceInfo && event >= 1 && event <= 9) {
            TrackRequest request = new TrackRequest(event, (AdSourceInfo) offer, status.code);
            request.addScenario(status.desc);
            request.sendRequest(0, null);
        }
    }

    /** APK downloads are handed to the China plug-in, which this app does not carry: false, so the URL opens in the browser. */
    public static boolean handleApkDownload(Context context, AdConfig2 config, BaseUnitInfo offer, TrackingInfo info, String url) {
        return false;
    }
}
