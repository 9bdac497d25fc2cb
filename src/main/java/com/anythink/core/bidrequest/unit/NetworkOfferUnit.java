/*
 * Describes a network unit for a bid request that can carry a list of offers, built from an
 * adapter configuration. The constructor copies the unit id and network firm id, reads a banner
 * size for one network, and keeps the offers as a JSON array. toJson writes these fields plus
 * those that depend on the ad format.
 */
package com.anythink.core.bidrequest.unit;

import android.text.TextUtils;

import com.anythink.core.config.AdPlacement.AdapterConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetworkOfferUnit extends BaseUnit {
    public String unitId;
    public int nwFirmId;
    //广告宽度
    public int adWidth = 0;
    //广告高度
    public int adHeight = 0;

    public JSONArray offerArray;

    public NetworkOfferUnit(String adFormat, AdapterConfig adapterConfig, List<String> offers) {
        super(adFormat);
        this.unitId = adapterConfig.unitId;
        this.nwFirmId = adapterConfig.networkFirmId;

        // parseSize checks nwFirmId, so it has to run after nwFirmId is assigned above.
        parseSize(adapterConfig);

        try {
            // A null or empty list leaves offerArray null, and toJson then omits "ecpoffer".
            if (offers != null) {
                if (offers.size() > 0) {
                    offerArray = new JSONArray(offers);
                }
            }
        } catch (Exception e) {
            //donothing
        }
    }

    private void parseSize(AdapterConfig adapterConfig) {
        if (TextUtils.equals("2", adFormat)) {
            // The size is read only for format "2" with network firm id 66. For example, "300x250"
            // gives adWidth 300 and adHeight 250. A size without "x", or one with non-numeric
            // parts, throws into the catch, and any dimension not yet set stays 0.
            if (66 == nwFirmId) {
                try {
                    JSONObject extraJson = new JSONObject(adapterConfig.content);
                    String size = extraJson.optString("size");
                    if (!TextUtils.isEmpty(size)) {
                        String[] adSize = size.split("x");
                        adWidth = Integer.parseInt(adSize[0]);
                        adHeight = Integer.parseInt(adSize[1]);
                    }
                } catch (Exception e) {
                    //donothing
                }
            }
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("unit_id", unitId);
            jsonObject.put("ad_format", adFormat);
            jsonObject.put("nw_firm_id", nwFirmId);
            // Format "2" sends the parsed size and format "4" sends get_offer 2. Every other
            // format adds nothing in this switch.
            switch (adFormat) {
                case "2":
                    jsonObject.put("ad_width", adWidth);
                    jsonObject.put("ad_height", adHeight);
                    break;
                case "4":
                    jsonObject.put("get_offer", 2);
                    break;
            }

            if (offerArray != null) {
                jsonObject.put("ecpoffer", offerArray);
            }
        } catch (Exception e) {
            //donothing
        }

        return jsonObject;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public String getDisplayManagerVersion() {
        // This unit reports no display manager version, only an empty string.
        return "";
    }
}
