package com.anythink.basead.click;

import android.text.TextUtils;

import com.anythink.basead.model.StatusBase;
import com.anythink.basead.request.TrackUrlRequest;
import com.anythink.core.common.model.AbstractAdSource;

import java.util.HashMap;
import java.util.Map;

/** Tracking of an own offer's event, which OfferTracker hands on: the offer's URL for the event is fired. */
public final class OwnOfferTracker {

    /** Nothing is sent when the offer has no URL for the event. {req_id} and {scenario} are filled from the status. */
    public static void track(int event, AbstractAdSource offer, StatusBase status) {
        String url = offer.trackUrls.get(event);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, Object> macros = new HashMap<>();
        macros.put("req_id", status.code != null ? status.code : "");
        macros.put("scenario", status.desc != null ? status.desc : "");
        new TrackUrlRequest(event, url, offer, macros).sendRequest(0, null);
    }
}
