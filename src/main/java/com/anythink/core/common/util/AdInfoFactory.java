package com.anythink.core.common.util;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.common.model.BidReportData;
import com.anythink.core.config.AdPlacement;

import java.util.HashMap;
import java.util.Map;

/** Builds the tracking data of a placement's load and of each ad source it requests. */
public final class AdInfoFactory {

    /** The load's data: request, placement, format and group, with the user and the sources' firms. */
    public static BidReportData createTrackingInfo(String requestId, String placementId, String userId, AdPlacement placement,
                                                   String networkFirmIds, int concurrency, boolean bidding) {
        BidReportData data = new BidReportData();
        data.setRequestId(requestId);
        data.setPlacementId(placementId);
        data.setFormat(String.valueOf(placement.getFormat()));
        data.setGroupId(placement.getGroupId());
        data.setTrafficGroupId(placement.getTaskGroupId());
        data.setBidType(bidding ? 1 : 0);
        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", userId);
        extra.put("nw_firm_ids", networkFirmIds);
        extra.put("req_concurrency", concurrency);
        data.setExtraParams(extra);
        return data;
    }

    /** The data of one source's request, which the adapter then carries with its source. */
    public static BidReportData createAdSourceTrackingInfo(ATBaseAdAdapter adapter, BidReportData load, AdPlacement.AdapterConfig source, int index) {
        BidReportData data = new BidReportData();
        data.setRequestId(load.getRequestId());
        data.setPlacementId(load.getPlacementId());
        data.setFormat(load.getFormat());
        data.setGroupId(load.getGroupId());
        data.setTrafficGroupId(load.getTrafficGroupId());
        data.setExtraParams(load.getExtraParams());
        data.setUnitId(source.unitId);
        data.setAdSourceId(source.adSourceId);
        data.setNetworkFirmId(source.networkFirmId);
        data.setBidType(source.bidType);
        data.setBidPrice(source.price > 0 ? source.price : source.ecpm);
        data.setPriorityIndex(index);
        data.networkName = adapter.getNetworkName();
        adapter.setPlacement(data);
        adapter.setAdapterConfig(source);
        return data;
    }
}
