/*
 * Extends a bid result with currency, unit, network, error and timing data, and converts a notice
 * to and from a flat JSON string so it can be stored and rebuilt. toJsonString and fromJson use
 * the same keys, including the flag that records whether the win URL was already sent, so a
 * rebuilt notice keeps that state. isOutOfDate compares the stored deadline with the wall clock.
 */
package com.anythink.core.common.model;

import android.text.TextUtils;

import com.anythink.core.common.request.UrlRequest;

import org.json.JSONObject;

public final class BidNotice extends BidResult {

    public boolean sendWinUrl;

    public String   currency;
    public String   unitId;
    public int      networkFirmId;
    public int      errCode;
    public long     expireTime;
    public long     cacheTime;
    public long     outDataTime;

    public String   offerData;

    public BidNotice(boolean success, double price, String bidId, String winNoticeUrl, String lossNoticeUrl,
                     String errorMsg) {
        super(success, price, bidId, winNoticeUrl, lossNoticeUrl, errorMsg);
    }

    /**
     * Sets the flag before sending, so each instance fires the win URL at most once; a null or
     * empty URL still sets the flag but sends nothing.
     */
    private void sendWinNotice() {
        if (sendWinUrl) {
            return;
        }
        sendWinUrl = true;
        if (!TextUtils.isEmpty(winNoticeUrl)) {
            new UrlRequest(winNoticeUrl).sendRequest(0, null);
        }
    }

    /**
     * Only a deadline strictly earlier than now counts as expired. An outDataTime of 0, which
     * fromJson gives when the key is missing, is out of date at any real clock time.
     */
    public final boolean isOutOfDate() {
        return outDataTime < System.currentTimeMillis();
    }

    public final String toJsonString() {
        JSONObject object = new JSONObject();
        try {
            // In org.json, put with a null value removes the key. A null string field is therefore
            // absent from this JSON, and fromJson's optString brings it back as an empty string.
            object.put("bid_id", bidId);
            object.put("cur", currency);
            // A NaN or infinite price is left out, since put would throw. fromJson reads a missing
            // price as NaN.
            if (!Double.isNaN(price) && !Double.isInfinite(price)) {
                object.put("price", price);
            }
            object.put("nurl", winNoticeUrl);
            object.put("lurl", lossNoticeUrl);
            object.put("unit_id", unitId);
            object.put("nw_firm_id", networkFirmId);
            object.put("is_success", success ? 1 : 0);
            object.put("err_code", errCode);
            object.put("err_msg", errorMsg);
            // cacheTime is not written, so a notice rebuilt by fromJson has cacheTime 0.
            object.put("expire", expireTime);
            object.put("out_data_time", outDataTime);
            object.put("is_send_winurl", sendWinUrl);
            object.put("offer_data", offerData);

        } catch (Throwable e) {

        }
        return object.toString();
    }

    public static BidNotice fromJson(String bidNotice) {
        try {
            // Any exception while parsing ends in a null return, so callers must check the result.
            JSONObject jsonObject = new JSONObject(bidNotice);
            boolean success = jsonObject.optInt("is_success") == 1;
            String bid_id = jsonObject.optString("bid_id");
            double price = jsonObject.optDouble("price");
            String nurl = jsonObject.optString("nurl");
            String lurl = jsonObject.optString("lurl");
            String err_msg = jsonObject.optString("err_msg");
            BidNotice notice = new BidNotice(success, price, bid_id, nurl, lurl, err_msg);
            notice.currency = jsonObject.optString("cur");
            notice.unitId = jsonObject.optString("unit_id");
            notice.networkFirmId = jsonObject.optInt("nw_firm_id");
            notice.errCode = jsonObject.optInt("err_code");
            notice.expireTime = jsonObject.optLong("expire");
            notice.outDataTime = jsonObject.optLong("out_data_time");
            notice.sendWinUrl = jsonObject.optBoolean("is_send_winurl");
            notice.offerData = jsonObject.optString("offer_data");

            return notice;
        } catch (Throwable e) {

        }
        return null;
    }

}
