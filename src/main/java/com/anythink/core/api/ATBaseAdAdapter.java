package com.anythink.core.api;

import android.content.Context;

import com.anythink.core.common.model.BidReportData;
import com.anythink.core.common.setting.BaseAdHolder;
import com.anythink.core.config.AdPlacement.AdapterConfig;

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

    /** Loads the network's ads with the source's server extras, telling the listener how it went. */
    public abstract void loadAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATCustomLoadListener listener);

    public void internalLoad(Context context, Map serverExtras, Map<String, Object> localExtras, ATCustomLoadListener listener) {
        loadAd(context, serverExtras, localExtras, listener);
    }

    /** Hands the user's consent to the network; true once the network took it. */
    public boolean setUserDataConsent(Context context, boolean allowed, boolean euTraffic) {
        return false;
    }

    /** The tracking data of the load this adapter runs. */
    public BidReportData getTrackingInfo() {
        return getPlacement();
    }

    /** The ad source this adapter loads. */
    public AdapterConfig getUnitGroupInfo() {
        return getOffer();
    }

    public void setAdapterConfig(AdapterConfig config) {
        setOffer(config);
    }

    /** The unit id of the ad source, by which the placement finds its server extras. */
    public String getNetworkKey() {
        return getOffer() != null ? getOffer().unitId : "";
    }

    public Map<String, Object> getNetworkInfoMap() {
        return null;
    }

    public String getNetworkPlacementId() {
        return "";
    }

    public String getNetworkSDKVersion() {
        return "";
    }

    /** Frees what the last load held, so that the adapter can load again. */
    public void releaseLoadResource() {
    }

    public void internalDestroy() {
    }
}
