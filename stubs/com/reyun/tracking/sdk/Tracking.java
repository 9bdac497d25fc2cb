// Stand-in for Reyun TrackingIO's ad event reporting: no analytics service here, events are dropped.
package com.reyun.tracking.sdk;

public class Tracking {
    public static void setAdShow(String adPlatform, String adId, String isSuccess) {
    }

    public static void setAdClick(String adPlatform, String adId) {
    }
}
