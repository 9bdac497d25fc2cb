package com.anythink.core.api;

import android.content.Context;

import com.anythink.core.common.model.BidReportData;
import com.anythink.core.common.setting.BaseAdHolder;

import java.util.Map;

/**
 * A network adapter, named by class in a placement's ad sources and made by AdapterLoader.
 */
public abstract class ATBaseAdAdapter extends BaseAdHolder {

    protected BidReportData requestData;

    /** The request data of the load that this adapter's ads belong to. */
    public void bindRequestData(BidReportData requestData) {
        this.requestData = requestData;
    }

    /** The id of the server rule that picked this source; none by default. */
    public String getRuleId() {
        return "";
    }

    public abstract String getNetworkName();

    /** Starts a client-side bid; false when the network cannot bid this way. */
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, ATBiddingListener listener) {
        return false;
    }

    public String getBuyerUid(Context context) {
        return "";
    }

    public String getDisplayVersion() {
        return "";
    }
}
