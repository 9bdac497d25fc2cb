package com.anythink.basead.util;

import com.anythink.basead.click.OfferTracker;
import com.anythink.core.common.model.OfferInfoImpl;

/** Rules of own-offer tracking. */
public final class BaseAdUtils {

    /** Whether tracking of this event sends the device's User-Agent, as the offer asks (the rule is OfferTracker's). */
    public static boolean shouldSendUserAgent(int event, OfferInfoImpl offer) {
        return OfferTracker.shouldSendUserAgent(event, offer);
    }
}
