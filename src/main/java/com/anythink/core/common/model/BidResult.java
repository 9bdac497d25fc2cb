/*
 * Base bid outcome: whether it succeeded, its price and id, the win and loss notice URLs and the
 * error text. The constructor sets all six, and they stay public for later changes.
 */
package com.anythink.core.common.model;

public class BidResult {
    public boolean success;
    public double price;
    public String bidId;
    public String winNoticeUrl;
    public String lossNoticeUrl;
    public String errorMsg;

    public BidResult(boolean success, double price, String bidId, String winNoticeUrl, String lossNoticeUrl,
                     String errorMsg) {
        this.success = success;
        this.price = price;
        this.bidId = bidId;
        this.winNoticeUrl = winNoticeUrl;
        this.lossNoticeUrl = lossNoticeUrl;
        this.errorMsg = errorMsg;
    }
}
