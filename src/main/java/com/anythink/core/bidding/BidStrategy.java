/*
 * Base for one bidding round over a set of adapter configs held in a RequestConfig. A subclass
 * starts the round with a SettingsCallback, records each adapter's outcome through onBidResult and
 * can be stopped with cancel. Subclasses use the shared JSON helper for debug logging.
 */
package com.anythink.core.bidding;

import android.text.TextUtils;

import com.anythink.core.settings.listener.SettingsCallback;
import com.anythink.core.common.model.BidResult;
import com.anythink.core.common.model.RequestConfig;
import com.anythink.core.config.AdPlacement;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BidStrategy {
    public RequestConfig config;
    public boolean debugEnabled;
    public BidStrategy(RequestConfig config) {
        this.config = config;
    }

    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public abstract void onBidResult(AdPlacement.AdapterConfig adapterConfig, BidResult bidResult, long plt);

    public abstract void start(final SettingsCallback listener);

    public abstract void cancel();

    /**
     * Builds one JSON object per config for logging. Price is written only when it is nonzero and
     * error only when it is non-empty, so a config reset by a failure shows an error and no price.
     * An exception ends the loop, and the objects built so far are returned.
     */
    public static JSONArray toJsonArray(List<AdPlacement.AdapterConfig> list) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (AdPlacement.AdapterConfig config : list) {
                JSONObject json = new JSONObject();
                json.put("network_firm_id", config.networkFirmId);
                json.put("ad_source_id", config.adSourceId);
                json.put("content", config.content);
                if (config.price != 0) {
                    json.put("price", config.price);
                }
                if (!TextUtils.isEmpty(config.errorMsg)) {
                    json.put("error", config.errorMsg);
                }
                jsonArray.put(json);
            }
        } catch (Exception e) {

        }

        return jsonArray;
    }
}
