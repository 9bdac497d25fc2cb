package com.anythink.core.common.event;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.BidReportData;
import com.anythink.core.common.model.MetricsReport;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AdPlacement;

/**
 * Turns SDK events into metrics lines for LogAgent, which queues them in a file and uploads them.
 */
public final class EventReporter {

    private static void save(String key, String... msgs) {
        MetricsReport report = new MetricsReport();
        report.key = key;
        report.psid = SdkManager.getInstance().getPsId();
        report.timestamp = String.valueOf(System.currentTimeMillis());
        String[] slots = new String[6];
        System.arraycopy(msgs, 0, slots, 0, Math.min(msgs.length, slots.length));
        report.msg = slots[0];
        report.msg1 = slots[1];
        report.msg2 = slots[2];
        report.msg3 = slots[3];
        report.msg4 = slots[4];
        report.msg5 = slots[5];
        LogAgent.getInstance().saveLog(report);
    }

    /** A request or download result: what, code, message, url and counts. */
    public static void report(String type, String code, String msg, String url, String extra, String count, String flag) {
        save("1004630", type, code, msg, url, count, flag);
    }

    public static void report(String requestId, String offerId, String url, String result) {
        save("1004631", requestId, offerId, url, result);
    }

    /** A resource download: status "1" done or "0" failed, size, start and duration. */
    public static void report(String requestId, String offerId, String url, String status, long size, String error, long start, long duration, int format) {
        save("1004638", requestId, offerId, url, status, size + ":" + start + ":" + duration + ":" + format, error);
    }

    public static void reportRequestError(String type, String code, String desc, String url, String placementId, String count, String flag) {
        save("1004632", type, code, desc, url, placementId, count);
    }

    public static void reportRequestTime(String type, String placementId, long start, long end) {
        save("1004637", type, placementId, String.valueOf(start), String.valueOf(end - start));
    }

    public static void reportConsent(int type, int level, int euFlag, int reportLevel) {
        save("1004633", String.valueOf(type), String.valueOf(level), String.valueOf(euFlag), String.valueOf(reportLevel));
    }

    public static void reportCrash(String type, String msg, String psid) {
        save("1004634", type, msg, psid);
    }

    public static void reportDeepLinkResult(String placementId, String requestId, int format, String url, String result) {
        save("1004635", placementId, requestId, String.valueOf(format), url, result);
    }

    public static void reportRedirectFailure(String placementId, String requestId, int format, String url, String result, String code, String msg) {
        save("1004636", placementId, requestId, String.valueOf(format), url, result, code + ":" + msg);
    }

    /** An ad source's load result: placement, request, unit, type (0 failed, 1 timed out), error and duration. */
    public static void report(BidReportData data, int type, AdError error, long duration) {
        save("1004639", data.getPlacementId(), data.getRequestId(), data.getUnitGroupId(), String.valueOf(type),
                error.getCode() + ":" + error.getErrorDesc(), String.valueOf(duration));
    }

    public static void reportAdSourceResult(BidReportData data, int type, AdError error, long duration) {
        report(data, type, error, duration);
    }

    /** A placement's load that ended with no ad, with the sources' errors. */
    public static void reportLoadFail(BidReportData data, AdError error) {
        save("1004640", data.getPlacementId(), data.getRequestId(), error.getCode(), error.toString());
    }

    public static void reportLoadTime(BidReportData data) {
        save("1004641", data.getPlacementId(), data.getRequestId(), data.getUnitGroupId(), String.valueOf(data.getLoadTime()));
    }

    /** How the bids of a load were ranked against the waterfall. */
    public static void reportBidResult(String requestId, String placementId, AdPlacement placement, String results) {
        save("1004642", placementId, requestId, String.valueOf(placement.getFormat()), results);
    }
}
