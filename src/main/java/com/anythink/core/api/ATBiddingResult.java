package com.anythink.core.api;

import com.anythink.core.common.model.BidResult;

/** A network's client-side bid: a price and a token, or the reason it failed. */
public class ATBiddingResult extends BidResult {

    public ATBiddingResult(boolean success, double price, String bidId, String errorMsg) {
        super(success, price, bidId, "", "", errorMsg);
    }

    public static ATBiddingResult success(double price, String token) {
        return new ATBiddingResult(true, price, token, "");
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(false, 0, "", errorMsg);
    }
}
