package com.anythink.basead.util;

import com.anythink.core.common.model.OfferInfoImpl;

/** Rules of own-offer tracking. */
public final class BaseAdUtils {

    /** Whether tracking of this event sends the device's User-Agent, as the offer asks. */
    public static boolean shouldSendUserAgent(int event, OfferInfoImpl offer) {
        if (event == 1 || event == 2 || event == 3 || event == 4 || event == 5 || event == 8) {
            return offer.showTrackingUa == 1;
        }
        return event == 9 && offer.clickTrackingUa == 1;
    }
}
