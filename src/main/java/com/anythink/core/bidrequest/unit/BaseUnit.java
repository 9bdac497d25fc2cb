/*
 * Common base for bid request units; BidRequest places each subclass's toJson output in its unit
 * list.
 */
package com.anythink.core.bidrequest.unit;

import org.json.JSONObject;

public abstract class BaseUnit {
    public String adFormat;

    public BaseUnit(String adFormat) {
        this.adFormat = adFormat;
    }

    public abstract String getUnitId();
    public abstract String getDisplayManagerVersion();

    public abstract JSONObject toJson();

}
