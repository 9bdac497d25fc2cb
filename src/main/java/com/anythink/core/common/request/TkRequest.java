/*
 * Builds a signed JSON report for a list of TimedReport entries, or for a single entry, and gives
 * BaseRequest the headers, body, URL and app credentials it needs to send it over HTTP. buildBody
 * encodes the merged request parameters from getParams and the entries' JSON with EncodeUtil, then
 * signs both with an MD5 hash keyed by the app key. getUrl prefers the single entry's own URL,
 * then the tk URL from the loaded server settings, then a fixed default. On failure, reportFailure
 * rebuilds the body with every entry flagged "ofl" and passes it to AdNotifier, while reportError
 * records an event with the entry count.
 */
package com.anythink.core.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.AdNotifier;
import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.model.TimedReport;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.EncodeUtil;
import com.anythink.core.common.util.LogUtils;
import com.anythink.core.common.util.Md5Utils;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TkRequest extends BaseRequest {
    public static final String TAG = "j";

    public static final int VALUE_1 = 1;
    public static final int VALUE_3 = 3;
    public static final int VALUE_2 = 2;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_7 = 7;
    public static final int VALUE_6 = 6;
    public static final int VALUE_8 = 8;
    public static final int VALUE_13 = 13;
    public static final int VALUE_10 = 10;
    public static final int VALUE_9 = 9;
    public static final int VALUE_11 = 11;
    public static final int VALUE_12 = 12;
    public static final int VALUE_15 = 15;

    /**
     * Sent in the common parameters as "tcp_tk_da_type".
     */
    public int mType;
    public Context mContext;
    public String mAppId;
    public String mAppKey;


    /**
     * When non-null this list wins over mEntry in buildBody; mEntry's JSON is used only when this
     * is null.
     */
    public List<TimedReport> mEntries;

    /**
     * Shared switch read by markOffline; reportFailure sets it true only around its own buildBody
     * call, so normal sends never carry the "ofl" flag.
     */
    public boolean mOffline = false;
    /**
     * Not set by the constructor; when non-null, its report URL also replaces the configured URL
     * in getUrl.
     */
    public TimedReport mEntry;

    /**
     * App id and key are read from SdkManager once, here, so later changes there do not reach this
     * request.
     */
    public TkRequest(Context context, int tkType, List<TimedReport> reports) {
        mContext = context;
        mType = tkType;
        mAppId = SdkManager.getInstance().getAppId();
        mAppKey = SdkManager.getInstance().getAppKey();
        mEntries = reports;
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }

    @Override
    public final Map<String, Object> getExtraParams() {
        return null;
    }

    @Override
    public final String buildBody() {
        JSONObject body = new JSONObject();
        JSONObject params = getParams();
        // The same encoded string goes into both the signature and the body, so the two stay
        // consistent.
        String common = EncodeUtil.encode(params.toString());
        JSONArray data = new JSONArray();
        // If both mEntries and mEntry are null, data stays an empty array and is still encoded,
        // signed and sent.
        if (mEntries != null) {
            for (TimedReport entry : mEntries) {
                JSONObject json = entry.toJson();
                markOffline(json);
                data.put(json);
            }
        } else if (mEntry != null) {
            JSONObject json = mEntry.toJson();
            markOffline(json);
            data.put(json);
        }
        String dataString = EncodeUtil.encode(data.toString());
        String sign = Md5Utils.md5Hex(mAppKey + "api_ver=1.0&common=" + common + "&data=" + dataString);
        // A failed put is only printed, so the returned body can lack some of the four fields.
        try {
            body.put("common", common);
            body.put("data", dataString);
            body.put("api_ver", "1.0");
            body.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    @Override
    public final byte[] getBody() {
        return getBodyBytes(buildBody());
    }


    @Override
    public final JSONObject getParams() {
        // app_id and the type go in first and device parameters are copied after, so a device key
        // with the same name replaces them.
        JSONObject params = super.getParams();
        JSONObject deviceParams = super.getDeviceParams();
        Map<String, Object> customParams;
        try {
            params.put("app_id", mAppId);
            params.put("tcp_tk_da_type", mType);
            Iterator<String> iterator = deviceParams.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, deviceParams.opt(key));
            }
            customParams = SdkManager.getInstance().getCustomParams();
        } catch (JSONException e) {
            // On a JSON error the parameters built so far are returned without the custom block.
            return params;
        }
        try {
            // Each non-null custom value is stored as its toString(); null values are dropped and
            // an empty map adds no "custom" key.
            if (customParams != null && customParams.size() > 0 && customParams != null) {
                JSONObject customJon = new JSONObject();
                for (String key : customParams.keySet()) {
                    Object value = customParams.get(key);
                    if (value != null) {
                        customJon.put(key, value.toString());
                    }

                }
                // "custom" is only attached after every value is copied, so a failure inside the
                // loop leaves it out entirely.
                params.put("custom", customJon);

            }
        } catch (Throwable e) {

        }

        return params;
    }

    @Override
    public final String getUrl() {
        // Order of choice: the single entry's URL, then a non-empty configured tk URL, then the
        // built-in default.
        if (mEntry != null) {
            return mEntry.reportData.url;
        } else {
            ServerConfig config = AppSettingsManager.getInstance(mContext).loadSettings(mAppId);
            if (config != null && !TextUtils.isEmpty(config.getTkUrl())) {
                return config.getTkUrl();
            }
        }
        return "https://tk.anythinktech.com/v1/open/tk";
    }


    @Override
    public final Context getContext() {
        return mContext;
    }

    /**
     * No parsing is done; the trimmed response text itself is the result.
     */
    @Override
    public final Object parseResponse(String data) {
        data = data.trim();
        LogUtils.info(TAG, "data:" + data);
        return data;
    }

    @Override
    public final boolean isRetryable() {
        return false;
    }

    @Override
    public final String getAppId() {
        return mAppId;
    }

    @Override
    public final String getAppKey() {
        return mAppKey;
    }

    @Override
    public final String getApiVersion() {
        return "1.0";
    }

    /**
     * Adds "ofl": 1 to one entry's JSON only while mOffline is set; a null entry JSON is skipped.
     */
    private void markOffline(JSONObject json) {
        if (mOffline && json != null) {
            try {
                json.put("ofl", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void reportFailure(AdError error) {
        // Headers are flattened into a JSON string so AdNotifier can store them with the URL and
        // body.
        JSONObject header = new JSONObject();
        Map<String, String> headers = getHeaders();
        if (headers != null) {
            try {
                for (String key : headers.keySet()) {
                    header.put(key, headers.get(key));
                }
            } catch (Exception ignore) {
            }
        }
        String strHeader = header.toString();
        // The body is rebuilt with every entry flagged offline, then the flag is cleared so later
        // builds are unaffected.
        mOffline = true;
        String body = buildBody();
        mOffline = false;
        String url = getUrl();
        AdNotifier.getInstance().report(1, url, strHeader, body);
    }

    @Override
    public final void reportError(AdError adError) {
        // A single-entry request (mEntries null) counts as one report.
        int count = 1;
        if (mEntries != null) {
            count = mEntries.size();
        }
        EventReporter.report("tk", adError.getCode(), adError.getMessage(), getUrl(), null, String.valueOf(count), "0");
    }
}
