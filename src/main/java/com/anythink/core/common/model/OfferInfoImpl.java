package com.anythink.core.common.model;

/** An own offer's request settings, with its landing mode and show limit. */
public class OfferInfoImpl extends AdRequest {

    /** 1: the click opens the offer's video URL as a web landing page. */
    public int webLandingMode;
    public int showLimit;
    /** 1: show tracking (events 1-5, 8) and click tracking (event 9) send the User-Agent. */
    public int showTrackingUa;
    public int clickTrackingUa;

    public int getWebLandingMode() { return webLandingMode; }
    public int getShowLimit() { return showLimit; }
}
