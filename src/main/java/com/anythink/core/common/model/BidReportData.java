/*
 * Records one ad source's load, bid and display data and turns it into a report body for a given
 * report type. toJson starts from the superclass JSON and always adds the network version and
 * refresh flag. It then adds a different set of fields for each report type; a type with no case
 * gets only those common keys. Most values are public fields set through final setters, and
 * several go out under short keys, such as adsCount as "ads". Exceptions while building are caught
 * and printed, and the caller receives whatever keys were written before the failure.
 */
package com.anythink.core.common.model;

import android.text.TextUtils;

import com.anythink.core.api.ATRewardInfo;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BidReportData extends AdRequestInfo {
    public static final int LEVEL_ONE          = 1;
    public static final int LEVEL_TWO          = 2;

    public static final int MODE_NONE          = 0;
    public static final int MODE_BIDDING       = 1;
    public static final int MODE_WATERFALL     = 2;

    /**
     * TYPE_START, TYPE_SUCCESS and TYPE_FAIL select cases in toJson; TYPE_TIMEOUT is also compared
     * against reason in type 12 reports.
     */
    public static final int TYPE_NONE          = 0;
    public static final int TYPE_START         = 1;
    public static final int TYPE_SUCCESS       = 2;
    public static final int TYPE_SKIP          = 3;
    public static final int TYPE_FAIL          = 4;
    public static final int TYPE_TIMEOUT       = 5;

    public String           originalRequestId;

    /**
     * Returned by both getUnitId and getUnitGroupId. It is sent as unit_id, with networkFirmId as
     * nw_firm_id, in report types 1, 2, 4, 6, 7, 8, 9 and 13.
     */
    public String           unitId;
    public int              networkFirmId;
    /**
     * Sent as gro_id in every report type that toJson handles.
     */
    public int              groupId;
    /**
     * autoRequest, status and flag default to 0, so reports carry 0 for them until they are set.
     */
    public int              autoRequest        = 0;
    public int              loadCount;
    public int              priorityIndex;
    public int              sortIndex;
    public String           ruleId;
    /**
     * Starts as "" so it is never null, and setAsId only replaces it with a non-empty value. The
     * asid key in toJson comes from the inherited remark, not from this field.
     */
    public String           asId               = "";
    /**
     * Sent as new_req_id in type 13 reports and compared with the inherited requestId to decide
     * req_id_match.
     */
    public String           newReqId;
    /**
     * Sent under "refresh" in every report, whatever the type.
     */
    public int              refreshFlag;
    public String           scenario;

    /**
     * Sent as a string, so 1.5 becomes "1.5" and a NaN price becomes "NaN" instead of making put
     * throw.
     */
    public double           bidPrice;
    /**
     * Written as "filledtime" in success reports and as "loadtime" in type 12 reports.
     */
    public long             loadTime;
    public long             responseTime;
    public int              status             = 0;
    /**
     * Sent as nw_ver in every report.
     */
    public String           networkVersion;
    /**
     * Sent as 1 or 0 under aprn_auto_req.
     */
    public boolean          aprnAutoRequest;
    /**
     * Sent only in success reports, together with status.
     */
    public int              flag               = 0;
    /**
     * bidType, bidPrice and bidId go out together, as bidtype, bidprice and bid_id, in the same
     * report types as unit_id.
     */
    public int              bidType;
    public String           bidId;
    public String           bidResponseData;
    public int              fillCount;
    public String           adSourceId2;
    public String           adSourceTag;
    public String           adSourceName;
    public int              sortOrder;
    public String           placementId2;
    public int              unitType;
    public int              trafficGroupId2;
    public int              priority2;

    /**
     * Sent only in type 7 reports.
     */
    public int              progress;

    /**
     * isLoad is sent as 1 or 0 in type 10 reports. reason is sent there too, and in type 12 only
     * when it equals TYPE_TIMEOUT.
     */
    public boolean          isLoad;
    public int              reason;
    /**
     * Text that should hold a JSON array. Type 13 sends the string "[]" when it is null or empty
     * and parses it otherwise. A malformed value throws inside the try, so the keys after it are
     * not written.
     */
    public String           asResult;
    /**
     * The bid request and response times and the response list are sent only in type 11 reports;
     * the list also goes into type 15.
     */
    public long             bidRequestTime;
    public long             bidResponseTime;
    public String           bidResponseList;

    public String           payloadUrl;
    public String           offerPayload;
    public long             loadFinishTime;
    public long             requestTime;
    public ATRewardInfo     rewardInfo;
    // counters reported as "ads", "ahs", "pds" and "phs"
    public int              adsCount;
    public int              adsHitCount;
    public int              playDisplayCount;
    public int              phsCount;

    public Map<String, ATRewardInfo>   rewardInfoMap;
    public Map<String, Object>         extraParams;
    /**
     * Sent as myoffer_showtype in types 4, 6 and 13; markShowed sets it to 1.
     */
    public int              myofferShowType;
    /** 0 no bid seen, 1 at or below the highest bid, 2 above it. */
    public int              priceCompareType;
    /**
     * dataLoadTime, loadSuccess, loadStatus, isDefault and networkInfoMap are held for callers;
     * toJson does not write them.
     */
    public long             dataLoadTime;
    public boolean          loadSuccess;
    public int              loadStatus;
    public boolean          isDefault;
    public Map<String, Object> networkInfoMap;

    /** The unit id of the ad source this data tracks. */
    public final String getUnitGroupId() {
        return unitId;
    }

    public final void setDataLoadTime(long dataLoadTime) {
        this.dataLoadTime = dataLoadTime;
    }

    public final void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    public final void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public final void setNetworkInfoMap(Map<String, Object> networkInfoMap) {
        this.networkInfoMap = networkInfoMap;
    }

    public final void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /** The backstop source ends the waterfall: no source follows its failure. */
    public final boolean isFinalAdSource() {
        return isDefault;
    }

    public final void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }


    /**
     * These private setters can be called only inside this class; outside code writes the public
     * fields directly.
     */
    private void setFlag(int value) {
        flag = value;
    }

    private void setScenario(String value) {
        scenario = value;
    }


    private void setNetworkVersion(String networkVersion) {
        this.networkVersion = networkVersion;
    }

    private void setNewReqId(String reqId) {
        newReqId = reqId;
    }

    private void setProgress(int value) {
        progress = value;
    }


    private void setAutoRequest(int value) {
        autoRequest = value;
    }

    private void setStatus(int status) {
        this.status = status;
    }


    private void markShowed() {
        myofferShowType = 1;
    }


    public final void setLoadFinishTime(long loadFinishTime) {
        this.loadFinishTime = loadFinishTime;
    }

    public final void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public final void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }


    public final void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }


    public final void setAdsHitCount(int adsHitCount) {
        this.adsHitCount = adsHitCount;
    }

    public final void setAdsCount(int adsCount) {
        this.adsCount = adsCount;
    }


    public final void setBidResponseData(String data) {
        bidResponseData = data;
    }

    public final void setBidId(String s) {
        bidId = s;
    }

    public final void setAdSourceName(String s) {
        adSourceName = s;
    }

    public final void setAdSourceTag(String s) {
        adSourceTag = s;
    }

    public final String getBidResponseData() {
        return bidResponseData;
    }

    public final String getAdSourceName() {
        return adSourceName;
    }


    public final String getRuleId() {
        return ruleId;
    }

    public final int getSortIndex() {
        return sortIndex;
    }

    public final String getAdSourceTag() {
        return adSourceTag;
    }


    public final String getPayloadUrl() {
        return payloadUrl;
    }

    public final String getOfferPayload() {
        return offerPayload;
    }


    public final Map<String, ATRewardInfo> getRewardInfoMap() {
        return rewardInfoMap;
    }

    public final int getBidType() {
        return bidType;
    }

    public final Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public final ATRewardInfo getRewardInfo() {
        return rewardInfo;
    }


    public final int getPriorityIndex() {
        return priorityIndex;
    }

    public final int getLoadCount() {
        return loadCount;
    }

    public final String getUnitId() {
        return unitId;
    }

    public final double getBidPrice() {
        return bidPrice;
    }

    public final boolean isAprnAutoRequest() {
        return aprnAutoRequest;
    }

    public final int getTrafficGroupId2() {
        return trafficGroupId2;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public final int getFillCount() {
        return fillCount;
    }

    public final int getUnitType() {
        return unitType;
    }

    public final String getAdSourceId2() {
        return adSourceId2;
    }

    public final String getPlacementId2() {
        return placementId2;
    }

    public final int getPriority2() {
        return priority2;
    }

    public final int getRefreshFlag() {
        return refreshFlag;
    }

    public final int getNetworkFirmId() {
        return networkFirmId;
    }

    public final int getGroupId() {
        return groupId;
    }

    /**
     * Like the private setters, these private getters can be reached only from this class.
     */
    private int getAutoRequest() {
        return autoRequest;
    }

    private int getStatus() {
        return status;
    }

    private int getProgress() {
        return progress;
    }

    private boolean isLoad() {
        return isLoad;
    }

    private int getReason() {
        return reason;
    }

    private String getAsResult() {
        return asResult;
    }

    private long getBidRequestTime() {
        return bidRequestTime;
    }

    private long getBidResponseTime() {
        return bidResponseTime;
    }

    private String getBidResponseList() {
        return bidResponseList;
    }

    private int getMyofferShowType() {
        return myofferShowType;
    }


    private String getAsId() {
        return asId;
    }

    private String getNetworkVersion() {
        return networkVersion;
    }

    private long getLoadFinishTime() {
        return loadFinishTime;
    }

    private String getBidId() {
        return bidId;
    }

    private long getResponseTime() {
        return responseTime;
    }

    private String getOriginalRequestId() {
        return originalRequestId;
    }

    private String getScenario() {
        return scenario;
    }

    public final void setRewardInfoMap(Map<String, ATRewardInfo> rewardInfoMap) {
        this.rewardInfoMap = rewardInfoMap;
    }

    public final void setExtraParams(Map<String, Object> infoMap) {
        extraParams = infoMap;
    }

    public final void setBidResponseTime(long bidResponseTime) {
        this.bidResponseTime = bidResponseTime;
    }

    public final void setBidRequestTime(long bidRequestTime) {
        this.bidRequestTime = bidRequestTime;
    }

    public final void setPlayDisplayCount(int playDisplayCount) {
        this.playDisplayCount = playDisplayCount;
    }

    public final void setPhsCount(int phsCount) {
        this.phsCount = phsCount;
    }

    public final void setPriorityIndex(int priorityIndex) {
        this.priorityIndex = priorityIndex;
    }

    public final void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public final void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public final void setOfferPayload(String offerPayload) {
        this.offerPayload = offerPayload;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public final void setPayloadUrl(String payloadUrl) {
        this.payloadUrl = payloadUrl;
    }


    public final void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public final void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public final void setRefreshFlag(int refreshFlag) {
        this.refreshFlag = refreshFlag;
    }


    public final void setPriority2(int priority2) {
        this.priority2 = priority2;
    }


    public final void setNetworkFirmId(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }


    public final void setGroupId(int groupId) {
        this.groupId = groupId;
    }


    public final void setBidResponseList(String bidResponseList) {
        this.bidResponseList = bidResponseList;
    }

    public final void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }


    public final void setAprnAutoRequest(boolean aprnAutoRequest) {
        this.aprnAutoRequest = aprnAutoRequest;
    }

    public final void setRewardInfo(ATRewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public final void setLoad(boolean load) {
        isLoad = load;
    }

    public final long getRequestTime() {
        return requestTime;
    }

    public final long getLoadTime() {
        return loadTime;
    }

    public final void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public final void setTrafficGroupId2(int trafficGroupId2) {
        this.trafficGroupId2 = trafficGroupId2;
    }

    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final void setPlacementId2(String placementId2) {
        this.placementId2 = placementId2;
    }

    public final void setAdSourceId2(String adSourceId2) {
        this.adSourceId2 = adSourceId2;
    }

    public final void setOriginalRequestId(String originalRequestId) {
        this.originalRequestId = originalRequestId;
    }

    public final void setAsResult(String asResult) {
        this.asResult = asResult;
    }

    public final void setReason(int reason) {
        this.reason = reason;
    }

    public final void setAsId(String asId) {
        // Null or empty input is ignored, so after setAsId("x") a later setAsId("") leaves "x".
        if (!TextUtils.isEmpty(asId)) {
            this.asId = asId;
        }
    }


    @Override
    public final JSONObject toJson(int reportType) {
        // The superclass object is extended in place and returned; keys written here replace any
        // the superclass set with the same name.
        JSONObject object = super.toJson(reportType);
        try {
            object.put("nw_ver", networkVersion);
            object.put("refresh", refreshFlag);
            // Types 3 and 5 (TYPE_SKIP, TYPE_TIMEOUT), and any other type without a case, get only
            // the superclass keys plus nw_ver and refresh.
            switch (reportType) {
                // Start reports carry identity and bid fields but no timing or status.
                case TYPE_START: {
                    object.put("asid", remark);
                    object.put("unit_id", unitId);
                    object.put("nw_firm_id", networkFirmId);
                    object.put("gro_id", groupId);
                    object.put("auto_req", autoRequest);
                    object.put("aprn_auto_req", aprnAutoRequest ? 1 : 0);
                    object.put("bidtype", bidType);
                    object.put("bidprice", String.valueOf(bidPrice));
                    object.put("bid_id", bidId);
                    break;
                }
                // Success adds status, fill time and flag on top of the start fields.
                case TYPE_SUCCESS: {
                    object.put("asid", remark);
                    object.put("unit_id", unitId);
                    object.put("nw_firm_id", networkFirmId);
                    object.put("gro_id", groupId);
                    object.put("auto_req", autoRequest);

                    object.put("aprn_auto_req", aprnAutoRequest ? 1 : 0);
                    object.put("status", status);
                    object.put("filledtime", loadTime);
                    object.put("flag", flag);

                    object.put("bidtype", bidType);
                    object.put("bidprice", String.valueOf(bidPrice));
                    object.put("bid_id", bidId);
                    break;
                }
                // Failure reports add the display counters and the offer show type, and the
                // scenario only when it is non-empty.
                case TYPE_FAIL: {
                    object.put("ads", adsCount);
                    object.put("ahs", adsHitCount);
                    object.put("pds", playDisplayCount);
                    object.put("phs", phsCount);
                    object.put("unit_id", unitId);
                    object.put("nw_firm_id", networkFirmId);
                    object.put("gro_id", groupId);
                    object.put("auto_req", autoRequest);
                    object.put("aprn_auto_req", aprnAutoRequest ? 1 : 0);
                    object.put("bidtype", bidType);
                    object.put("bidprice", String.valueOf(bidPrice));
                    object.put("bid_id", bidId);
                    object.put("myoffer_showtype", myofferShowType);
                    if (!TextUtils.isEmpty(scenario)) {
                        object.put("scenario", scenario);
                    }

                    object.put("ads", adsCount);
                    object.put("ahs", adsHitCount);
                    object.put("pds", playDisplayCount);
                    object.put("phs", phsCount);
                    break;
                }
                // Type 6 sends the same keys as a failure report.
                case 6: {
                    object.put("unit_id", unitId);
                    object.put("nw_firm_id", networkFirmId);
                    object.put("gro_id", groupId);
                    object.put("auto_req", autoRequest);
                    object.put("aprn_auto_req", aprnAutoRequest ? 1 : 0);
                    object.put("bidtype", bidType);
                    object.put("bidprice", String.valueOf(bidPrice));
                    object.put("bid_id", bidId);
                    object.put("myoffer_showtype", myofferShowType);
                    if (!TextUtils.isEmpty(scenario)) {
                        object.put("scenario", scenario);
                    }

                    object.put("ads", adsCount);
                    object.put("ahs", adsHitCount);
                    object.put("pds", playDisplayCount);
                    object.put("phs", phsCount);
                    break;
                }
                // Type 7 is the start field set without asid, plus progress.
                case 7: {
                    object.put("unit_id", unitId);
                    object.put("nw_firm_id", networkFirmId);
                    object.put("gro_id", groupId);
                    object.put("auto_req", autoRequest);
                    object.put("aprn_auto_req", aprnAutoRequest ? 1 : 0);
                    object.put("progress", progress);
                    object.put("bidtype", bidType);
                    object.put("bidprice", String.valueOf(bidPrice));
                    object.put("bid_id", bidId);
                    break;
                }
                // Types 8 and 9 share one body: identity and bid fields, plus the scenario when it
                // is non-empty.
                case 8:
                case 9: {
                    object.put("unit_id", unitId);
                    object.put("nw_firm_id", networkFirmId);
                    object.put("gro_id", groupId);
                    object.put("auto_req", autoRequest);
                    object.put("aprn_auto_req", aprnAutoRequest ? 1 : 0);
                    object.put("bidtype", bidType);
                    object.put("bidprice", String.valueOf(bidPrice));
                    object.put("bid_id", bidId);
                    if (!TextUtils.isEmpty(scenario)) {
                        object.put("scenario", scenario);
                    }
                    break;
                }
                // Type 10 adds only load state, reason, asid and group to the common keys.
                case 10: {

                    object.put("isload", isLoad ? 1 : 0);
                    object.put("reason", reason);
                    object.put("asid", remark);
                    object.put("gro_id", groupId);
                    break;
                }
                // Type 13 sends the identity, bid and counter fields plus as_result and
                // req_id_match, but no aprn_auto_req.
                case 13: {
                    object.put("unit_id", unitId);
                    object.put("nw_firm_id", networkFirmId);
                    object.put("gro_id", groupId);
                    object.put("bidtype", bidType);
                    object.put("bidprice", String.valueOf(bidPrice));
                    object.put("bid_id", bidId);
                    object.put("as_result", TextUtils.isEmpty(asResult) ? "[]" : new JSONArray(asResult));
                    object.put("new_req_id", newReqId);
                    object.put("auto_req", autoRequest);
                    // req_id_match is 0 when newReqId and requestId are both null or equal, and 1
                    // otherwise. For example, "a" and "a" give 0, "a" and null give 1, and "a" and
                    // "b" give 1.
                    if (newReqId == null && requestId == null) {
                        object.put("req_id_match", 0);
                    } else if (newReqId != null && requestId != null) {
                        if (newReqId.equals(requestId)) {
                            object.put("req_id_match", 0);
                        } else {
                            object.put("req_id_match", 1);
                        }
                    } else {
                        object.put("req_id_match", 1);
                    }
                    object.put("myoffer_showtype", myofferShowType);
                    if (!TextUtils.isEmpty(scenario)) {
                        object.put("scenario", scenario);
                    }
                    object.put("ads", adsCount);
                    object.put("ahs", adsHitCount);
                    object.put("pds", playDisplayCount);
                    object.put("phs", phsCount);
                    break;
                }
                // Type 11 carries the bid round: its request and response times and the list of
                // responses.
                case 11: {
                    object.put("asid", remark);
                    object.put("gro_id", groupId);
                    object.put("bidrequesttime", bidRequestTime);
                    object.put("bidresponsetime", bidResponseTime);
                    // The list follows the same rule as as_result: "[]" when empty, parsed
                    // otherwise, and left out when parsing throws.
                    object.put("bidresponselist",
                            TextUtils.isEmpty(bidResponseList) ? "[]" : new JSONArray(bidResponseList));
                    break;
                }
                case 12: {
                    object.put("loadtime", loadTime);
                    object.put("gro_id", groupId);
                    // Only a reason equal to TYPE_TIMEOUT (5) is sent; a reason of 3, for example,
                    // adds no key.
                    if (reason == TYPE_TIMEOUT) {
                        object.put("reason", reason);
                    }

                    break;
                }
                // Type 15 is type 11 without the two bid times.
                case 15: {
                    object.put("asid", remark);
                    object.put("gro_id", groupId);
                    object.put("bidresponselist",
                            TextUtils.isEmpty(bidResponseList) ? "[]" : new JSONArray(bidResponseList));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;

    }
}
