/*
 * Sends a batch of report JSON strings as one gzip-compressed payload over the TCP path of
 * NetRequest. buildPayload parses each non-empty string into a JSON object and places them under
 * "data" beside the app id and common parameters, encoded as "p". The type and rate set by
 * setDaTypeAndRate are encoded as "p2". Both values and the api version are signed in sorted key
 * order with the app key. getBody compresses the result, and getType and getFormat supply the
 * frame header codes.
 */
package com.anythink.core.common.tk.net;

import android.text.TextUtils;

import com.anythink.core.common.request.RequestParams;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.DeviceInfo;
import com.anythink.core.common.util.EncodeUtil;
import com.anythink.core.common.util.Md5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BatchRequest extends NetRequest {

    /**
     * 待上报数据
     */
    public List<String> mEntries;
    /**
     * Size taken at construction; a null list throws here because size() is called on it.
     */
    public int mCount;

    public BatchRequest(List<String> reports) {
        mEntries = reports;
        mCount = reports.size();
    }

    private String buildPayload() {
        JSONObject body = RequestParams.buildCommonParams();
        JSONObject params = RequestParams.buildExtraParams();
        try {
            body.put("app_id", SdkManager.getInstance().getAppId());
            body.put("nw_ver", DeviceInfo.getExtraJson());
            JSONArray data = new JSONArray();
            if (mEntries != null && mEntries.size() > 0) {
                for (String entry : mEntries) {
                    if (!TextUtils.isEmpty(entry)) {
                        // A malformed string throws, the catch below swallows it, and "data" is
                        // then never put, so the payload goes out without it.
                        data.put(new JSONObject(entry));
                    }
                }
            }
            body.put("data", data);
        } catch (Exception e) {

        }
        try {
            // These hold 0 and null unless setDaTypeAndRate ran before getBody; a null rate makes
            // org.json drop the "tcp_rate" key.
            params.put("tcp_tk_da_type", mDaType);
            params.put("tcp_rate", mTcpRate);
        } catch (Exception e) {

        }
        String p = EncodeUtil.encode(body.toString());
        String p2 = EncodeUtil.encode(params.toString());

        Map<String, Object> map = new HashMap<>();
        map.put("api_ver", "1.0");
        map.put("p", p);
        map.put("p2", p2);
        List<String> list = new ArrayList<>(map.size());
        list.addAll(map.keySet());
        // Sorting fixes the signed order as api_ver, p, p2, giving app key +
        // "api_ver=1.0&p=<p>&p2=<p2>"; "sign" is added afterward, so it is not part of its own
        // hash.
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (String key : list) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(map.get(key));
        }
        String sign = Md5Utils.md5Hex(SdkManager.getInstance().getAppKey() + sb.toString());
        map.put("sign", sign);
        // Field order in this JSON is not fixed, since the map and the JSONObject do not keep one;
        // only the field names matter.
        return new JSONObject(map).toString();
    }

    @Override
    public final boolean isRawBody() {
        return false;
    }


    @Override
    public final int getType() {
        return NetRequest.KIND_2;
    }

    @Override
    public final int getFormat() {
        return NetRequest.KIND_3;
    }

    @Override
    public final byte[] getBody() {
        return compress(buildPayload());
    }

    public final int getCount() {
        return mCount;
    }
}
