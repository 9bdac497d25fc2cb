package com.anythink.core.common.model;

/** A network offer's request settings, with how long a loaded offer stays usable. */
public class NetworkRequest extends AdRequest {

    public long offerCacheTime;

    public long getOfferCacheTime() { return offerCacheTime; }
}
