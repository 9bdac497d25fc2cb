package com.anythink.core.api;

/** Told the result of a network's client-side bid. */
public interface ATBiddingListener {
    void onC2SBiddingResult(ATBiddingResult result);
}
