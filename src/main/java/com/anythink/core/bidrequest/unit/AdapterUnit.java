/*
 * Describes one network adapter's ad unit for a bid request, filled from the adapter
 * configuration's JSON content and from the adapter itself. The constructor reads the app id, unit
 * id and banner size. toJson writes these, together with the adapter's display version, network
 * firm id and buyer uid, under BidRequest's key names.
 */
package com.anythink.core.bidrequest.unit;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.bidrequest.BidRequest;
import com.anythink.core.config.AdPlacement.AdapterConfig;

import org.json.JSONObject;

public final class AdapterUnit extends BaseUnit {
    public String unitId;
    public String appId;
    public int nwFirmId;
    public String buyerUid;
    public ATBaseAdAdapter adapter;

    //广告宽度
    public int adWidth = 0;
    //广告高度
    public int adHeight = 0;

    public AdapterUnit(Context context, String adFormat, AdapterConfig adapterConfig, ATBaseAdAdapter adapter) {
        super(adFormat);

        // Looper.prepare throws when the thread already has a Looper. The catch absorbs that, so a
        // Looper is added only where none exists.
        try {
            //确保当前线程有Looper
            Looper.prepare();
        } catch (Throwable e) {
            //donothing
        }

        // A parse failure stops the filling of fields: whatever was assigned before it keeps its
        // value, and the rest stay null or 0.
        try {
            JSONObject baseJson = new JSONObject(adapterConfig.content);
            String appId = baseJson.optString("appid");
            String appKey = baseJson.optString("appkey");
            // Without a network unit id the source's own unit id names it, so that two such
            // units don't share one key.
            String unitId = baseJson.optString("unitid", adapterConfig.unitId);
            String size = baseJson.optString("size");
            this.appId = appId;
            this.unitId = unitId;
            this.nwFirmId = adapterConfig.networkFirmId;
            this.adapter = adapter;
            this.buyerUid = adapter.getBuyerUid(context);


            // The size is read only for format "2" and must be width and height joined by "x". For
            // example, "320x50" gives adWidth 320 and adHeight 50. Any other number of parts
            // leaves both at 0, and a non-numeric part throws into the catch.
            if (TextUtils.equals("2", adFormat) && !TextUtils.isEmpty(size)) {
                String[] adSize = size.split("x");
                if (adSize.length == 2) {
                    adWidth = Integer.parseInt(adSize[0]);
                    adHeight = Integer.parseInt(adSize[1]);
                }
            }
        } catch (Exception e) {
            //donothing
        }

    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public String getDisplayManagerVersion() {
        return adapter.getDisplayVersion();
    }

    @Override
    public JSONObject toJson() {
        JSONObject body = new JSONObject();
        try {
            body.put(BidRequest.KEY_DISPLAY_MANAGER_VER, adapter.getDisplayVersion());
            body.put(BidRequest.KEY_UNIT_ID, unitId);
            body.put(BidRequest.KEY_APP_ID, appId);
            body.put(BidRequest.KEY_NW_FIRM_ID, nwFirmId);
            body.put(BidRequest.KEY_BUYER_UID, buyerUid);
            body.put(BidRequest.KEY_AD_FORMAT, adFormat);
            // Width and height are written only for format "2", the same condition the constructor
            // uses to read them.
            if (TextUtils.equals(adFormat, "2")) {
                body.put(BidRequest.KEY_AD_WIDTH, adWidth);
                body.put(BidRequest.KEY_AD_HEIGHT, adHeight);
            }
        } catch (Exception e) {
            //donothing
        }

        return body;
    }
}
