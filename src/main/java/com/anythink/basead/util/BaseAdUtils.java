package com.anythink.basead.util;

import com.anythink.basead.click.c;
import com.anythink.core.common.model.OfferInfoImpl;

/** Rules of own-offer tracking. */
public final class BaseAdUtils {

    /** Whether tracking of this event sends the device's User-Agent, as the offer asks (the rule is c's). */
    public static boolean shouldSendUserAgent(int event, OfferInfoImpl offer) {
        return c.OooO00o(event, offer);
    }
}
