/*
 * Callbacks for ad events at a position, each given an event type and the AdData. One variant adds
 * a message, and onEventIntercept returns a boolean to whoever fires the event.
 */
package com.daldania.ad.listener;

import com.daldania.ad.model.AdData;

public interface OnEventChangeListener {
    void onEventChange(int position, int eventType, AdData adData);
    void onEventChangeWithMessage(int position, int eventType, AdData adData, String msg);
    boolean onEventIntercept(int position, int eventType, AdData adData);
    void onEventShow(int position, int eventType, AdData adData);
    void onEventClick(int position, int eventType, AdData adData);
    void onEventClose(int position, int eventType, AdData adData);
    void onEventReward(int position, int eventType, AdData adData);
}
