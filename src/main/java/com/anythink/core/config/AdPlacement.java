package com.anythink.core.config;

import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.model.SyncOptions;
import com.anythink.core.common.util.PermissionUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A placement's strategy as the placement server sends it: format, caps, pacing, timeouts, its
 * ad sources (adapters) and own offers, parsed from JSON.
 */
public class AdPlacement {

    private JSONObject json = new JSONObject();
    private final List<AdapterConfig> adapters = new ArrayList<>();
    private final List<AdSourceInfo> offers = new ArrayList<>();

    public static AdPlacement parse(String data) {
        AdPlacement placement = new AdPlacement();
        try {
            placement.json = new JSONObject(data);
            JSONArray sources = placement.json.optJSONArray("ad_sources");
            for (int i = 0; sources != null && i < sources.length(); i++) {
                placement.adapters.add(AdapterConfig.parse(sources.getJSONObject(i)));
            }
            JSONArray ownOffers = placement.json.optJSONArray("offers");
            for (int i = 0; ownOffers != null && i < ownOffers.length(); i++) {
                JSONObject o = ownOffers.getJSONObject(i);
                AdSourceInfo offer = new AdSourceInfo();
                offer.setRequestId(o.optString("offer_id"));
                offer.cacheType = o.optInt("cap", -1);
                offer.cacheTime = o.optLong("pacing");
                placement.offers.add(offer);
            }
        } catch (Exception e) {
            return null;
        }
        return placement;
    }

    public int getFormat() { return json.optInt("format"); }
    /** Minimum milliseconds between shows; -1 when there is none. */
    public long getPacing() { return json.optLong("pacing", -1); }
    public int getLoadCap() { return json.optInt("load_cap", -1); }
    public long getLoadCapDuration() { return json.optLong("load_cap_duration", -1); }
    public int getDayShowCap() { return json.optInt("day_cap", -1); }
    public int getHourShowCap() { return json.optInt("hour_cap", -1); }
    public int getGroupId() { return json.optInt("group_id"); }
    public int getTaskGroupId() { return json.optInt("t_g_id"); }
    public List<AdapterConfig> getAdapters() { return adapters; }
    /** The placement's own offers, each with its daily show cap (-1: none). */
    public List<AdSourceInfo> getAdSourceList() { return offers; }
    /** How many waterfall sources load at once. */
    public int getRequestConcurrency() { return Math.max(1, json.optInt("req_concurrency", 1)); }
    /** Milliseconds the whole load may take. */
    public long getLoadTimeout() { return json.optLong("load_timeout", 30000); }
    /** How many loaded ads the placement keeps ready. */
    public int getCacheCount() { return json.optInt("cache_count", 1); }
    public int getPreloadCount() { return json.optInt("preload_count"); }
    public int getHbLoadSetting() { return json.optInt("hb_load"); }

    /** The backstop source: its network firm id (retryCount) and the delay before it starts (timeoutMillis); null when there is none. */
    public SyncOptions getDefaultAdSourceOptions() {
        JSONObject backstop = json.optJSONObject("default_source");
        if (backstop == null) {
            return null;
        }
        SyncOptions options = new SyncOptions();
        options.retryCount = backstop.optInt("nw_firm_id");
        options.timeoutMillis = backstop.optLong("delay");
        return options;
    }

    /** What an adapter is given for a source: its content's keys plus the placement and request ids. */
    public Map<String, Object> getServerExtras(String placementId, String requestId, AdapterConfig source) {
        Map<String, Object> extras = PermissionUtils.jsonToMap(source.content);
        extras.put("placement_id", placementId);
        extras.put("request_id", requestId);
        return extras;
    }

    /** The server extras of the source with the given unit id; empty when there is none. */
    public Map<String, Object> getAdapterConfig(String placementId, String requestId, String unitId) {
        for (AdapterConfig source : adapters) {
            if (source.unitId.equals(unitId)) {
                return getServerExtras(placementId, requestId, source);
            }
        }
        return new java.util.HashMap<>();
    }

    /** An ad source of a placement, with its network, bid type, caps and its bid result. */
    public static class AdapterConfig implements Comparable<AdapterConfig> {
        public static final int BID_TYPE_NONE = 0;
        public static final int BID_TYPE_HEAD_A = 1;
        public static final int BID_TYPE_HEAD_B = 2;
        public static final int BID_TYPE_SECOND = 3;
        public static final int BID_TYPE_THIRD = 4;

        public String adSourceId;
        public String unitId;
        public int networkFirmId;
        public String adapterClassName;
        public String content;
        public int bidType;
        public double ecpm;
        public long pacing = -1;
        public int dayShowCap = -1;
        public int hourShowCap = -1;
        public int priority;
        public long extraTimeout;
        public long requestTimeout;
        // the bid's outcome
        public double price;
        public int status;
        public int ranking;
        public String errorMsg;
        public String bidId;
        public long costMillis;
        public long cacheDurationMillis;
        public long bidTime;
        public long cacheTime;
        public String networkName;

        public static AdapterConfig parse(JSONObject o) {
            AdapterConfig c = new AdapterConfig();
            c.adSourceId = o.optString("ad_source_id");
            c.unitId = o.optString("unit_id", c.adSourceId);
            c.networkFirmId = o.optInt("nw_firm_id");
            c.adapterClassName = o.optString("adapter_class");
            c.content = o.optString("content");
            c.bidType = o.optInt("bid_type");
            c.ecpm = o.optDouble("ecpm", 0);
            c.pacing = o.optLong("pacing", -1);
            c.dayShowCap = o.optInt("day_cap", -1);
            c.hourShowCap = o.optInt("hour_cap", -1);
            c.priority = o.optInt("priority");
            c.extraTimeout = o.optLong("extra_timeout", -1);
            c.requestTimeout = o.optLong("request_timeout", -1);
            c.cacheDurationMillis = o.optLong("bid_cache_time");
            c.cacheTime = o.optLong("cache_time", 30 * 60 * 1000L);
            c.networkName = o.optString("nw_name");
            return c;
        }

        public long getRequestTimeout() {
            return requestTimeout;
        }

        /** How long a loaded ad of this source stays usable (ms). */
        public long getCacheTime() {
            return cacheTime;
        }

        public String getNetworkName() {
            return networkName;
        }

        /** Higher price (or, without a bid, higher ecpm) first. */
        @Override
        public int compareTo(AdapterConfig other) {
            double mine = price > 0 ? price : ecpm;
            double theirs = other.price > 0 ? other.price : other.ecpm;
            return Double.compare(theirs, mine);
        }
    }
}
