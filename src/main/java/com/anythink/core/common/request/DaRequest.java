/*
 * Builds a request that posts a batch of JSON strings to a configurable endpoint as a gzipped JSON
 * body. The constructor takes the app id and SDK version from SdkManager and records the batch
 * size. buildJson extends the base JSON with the app id, extra device info, stringified custom
 * parameters and the parsed data array. buildTrackingJson adds the numeric type, and the failure
 * callbacks do nothing.
 */
package com.anythink.core.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DaRequest extends BaseRequest {
    public Context context;
    public String appId;
    public String sdkVersion;
    public int buildFile;
    public int tcpTkDaType;
    public List<String> dataList;

    /**
     * The list must be non-null because its size is read here. The count is stored once, so later
     * changes to the list do not update getDataCount.
     */
    public DaRequest(Context context, int daType, List<String> list) {
        this.context = context;
        this.appId = SdkManager.getInstance().getAppId();
        this.sdkVersion = SdkManager.getInstance().getSdkVersion();
        this.dataList = list;
        this.buildFile = list.size();
        this.tcpTkDaType = daType;
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final Object getDataCount(String islandParam) {
        return this.buildFile;
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    @Override
    public final String getEndpoint() {
        final ServerConfig settings = AppSettingsManager.getInstance(this.context).loadSettings(this.appId);
        // Uses the fixed URL when no settings are stored for this app id or their DA URL is null
        // or empty.
        return (settings != null && !TextUtils.isEmpty(settings.getDaUrl())) ? settings.getDaUrl() : "https://da.adnetwork.example/v1/open/da";
    }

    @Override
    public final Map<String, Object> getExtraParams() {
        return null;
    }

    @Override
    public final Map<String, String> getHeaders() {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("Content-Encoding", "gzip");
        map.put("Content-Type", "application/json;charset=utf-8");
        return map;
    }

    @Override
    public final byte[] getBody() {
        return BaseRequest.gzip(getBodyText());
    }

    /**
     * Returns null instead of throwing, though Java guarantees UTF-8 support, so the catch is not
     * reached in practice.
     */
    public static String urlEncode(final String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }

    @Override
    public final void onFailed(AdError adError) {}

    @Override
    public final void onError(AdError adError) {}

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final String getAppId() {
        return this.appId;
    }

    @Override
    public final String getApiVersion() {
        return "1.0";
    }

    @Override
    public final String getSdkVersion() {
        return this.sdkVersion;
    }

    @Override
    public final JSONObject buildJson() {
        final JSONObject json = super.buildJson();
        // If the base class returns null, nothing is added and null is returned.
        if (json != null) {
            try {
                json.put("app_id", this.appId);
                json.put("nw_ver", DeviceInfo.getExtraJson());
                final Map<String, Object> customParams = SdkManager.getInstance().getCustomParams();
                if (customParams != null) {
                    try {
                        // Each non-null value is stored as its toString form under custom. Null
                        // values are dropped, an empty map adds no custom key, and any failure
                        // here is swallowed so the rest is still built.
                        if (customParams.size() > 0 && customParams != null) {
                            final JSONObject obj = new JSONObject();
                            for (final String key : customParams.keySet()) {
                                final Object value = customParams.get(key);
                                if (value != null) {
                                    obj.put(key, value.toString());
                                }
                            }
                            json.put("custom", obj);
                        }
                    } catch (Throwable t) {}
                }
                // A null or empty list still yields an empty data array. Null and empty strings
                // are skipped, so ["{\"a\":1}", "", null] gives one object. A string that does not
                // parse as a JSON object ends the block through the outer catch, leaving data
                // unset.
                final JSONArray array = new JSONArray();
                if (this.dataList != null && this.dataList.size() > 0) {
                    for (final String s : this.dataList) {
                        if (!TextUtils.isEmpty(s)) {
                            array.put(new JSONObject(s));
                        }
                    }
                }
                json.put("data", array);
            } catch (Exception ex) {}
        }
        return json;
    }

    @Override
    public final JSONObject buildTrackingJson() {
        final JSONObject json = super.buildTrackingJson();
        if (json != null) {
            try {
                // Adds the constructor's type to the base tracking JSON. A put error is ignored
                // and the JSON is still returned.
                json.put("tcp_tk_da_type", this.tcpTkDaType);
            } catch (Exception ex) {}
        }
        return json;
    }
}
