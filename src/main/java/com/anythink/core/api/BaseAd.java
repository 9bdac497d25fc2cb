package com.anythink.core.api;

import com.anythink.core.common.model.BidReportData;

/** An ad that a network adapter loaded, with the request data of the load it came from. */
public abstract class BaseAd {

    protected BidReportData requestData;

    public void bindRequestData(BidReportData requestData) {
        this.requestData = requestData;
    }
}
