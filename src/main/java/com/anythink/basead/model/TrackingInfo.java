/*
 * Groups one tracking event type with its URL and payload, each stored exactly as passed.
 */
package com.anythink.basead.model;

public final class TrackingInfo {
    public String eventType;
    public String trackingUrl;
    public String payload;

    public TrackingInfo(String eventType, String trackingUrl, String payload) {
        this.eventType = eventType;
        this.trackingUrl = trackingUrl;
        this.payload = payload;
    }
}
