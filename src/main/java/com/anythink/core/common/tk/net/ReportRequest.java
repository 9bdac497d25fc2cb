/*
 * Sends TimedReport entries, or one prepared string, over the TCP path. getBody compresses the
 * string when it is non-empty, otherwise builds a signed body from the entries with the same
 * common/data/api_ver/sign layout as the HTTP tk request, and otherwise returns no bytes, which
 * TcpClient does not send. When an entry request fails, onFailure records an event with host:port
 * and the entry count and passes an offline-flagged body to AdNotifier. String requests record
 * nothing on failure.
 */
package com.anythink.core.common.tk.net;

import android.text.TextUtils;

import com.anythink.core.common.AdNotifier;
import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.model.TimedReport;
import com.anythink.core.common.request.RequestParams;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.EncodeUtil;
import com.anythink.core.common.util.Md5Utils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportRequest extends NetRequest {

    public final String mTag = ReportRequest.class.getSimpleName();

    /**
     * 待上报数据
     */
    public List<TimedReport> mEntries;

    /**
     * Set only by the string constructor; it feeds isRawBody and turns off failure reporting.
     */
    public boolean mIsRaw;
    public String mRawBody;

    /**
     * The string is compressed and sent as given, with no parameters added and no signing.
     */
    public ReportRequest(String report) {
        mIsRaw = true;
        mRawBody = report;
    }

    public ReportRequest(List<TimedReport> reports) {
        mEntries = reports;
    }

    @Override
    public final void onFailure(String errorCode, String errorMessage, String url, int port) {
        if (!mIsRaw) {
            // The host gets the port appended; host "h" with port 9000 gives "h:9000".
            url = url + ":" + port;
            EventReporter.report("tk", errorCode, errorMessage, url, null, String.valueOf(mEntries != null ? mEntries.size() : 0), "1");
            new JSONObject();
            // The body is rebuilt with every entry flagged "ofl" for AdNotifier to keep.
            String body = buildBody(true);
            AdNotifier.getInstance().report(3, "", "", body);
        }
    }

    @Override
    public final boolean isRawBody() {
        return mIsRaw;
    }

    @Override
    public final int getType() {
        return NetRequest.KIND_1;
    }

    @Override
    public final int getFormat() {
        return NetRequest.KIND_3;
    }

    @Override
    public final byte[] getBody() {
        // A non-empty string wins; an empty one falls through to the entries.
        if (!TextUtils.isEmpty(mRawBody)) {
            return compress(mRawBody);
        }
        if (mEntries != null && mEntries.size() > 0) {
            return compress(buildBody(false));
        }
        // A zero-length body makes sendNow write nothing.
        return new byte[0];
    }

    private String buildBody(boolean markOffline) {
        JSONObject body = new JSONObject();
        JSONObject params = RequestParams.buildCommonParams();
        JSONObject extraObject = RequestParams.buildExtraParams();
        try {
            params.put("app_id", SdkManager.getInstance().getAppId());
            // A null rate makes org.json drop the "tcp_rate" key.
            params.put("tcp_tk_da_type", mDaType);
            params.put("tcp_rate", mTcpRate);
            // Extra parameters are copied last, so a key with the same name replaces the one set
            // above.
            Iterator<String> iterator = extraObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, extraObject.opt(key));
            }
        } catch (JSONException e) {

        }
        String common = EncodeUtil.encode(params.toString());
        JSONArray data = new JSONArray();
        if (mEntries != null) {
            for (TimedReport entry : mEntries) {
                JSONObject json = entry.toJson();
                // The flag is added only when building for onFailure, never on a normal send.
                if (markOffline && json != null) {
                    try {
                        json.put("ofl", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                data.put(json);
            }
        }
        String dataString = EncodeUtil.encode(data.toString());
        // For app key "K", common "C" and data "D" this hashes "Kapi_ver=1.0&common=C&data=D".
        String sign = Md5Utils.md5Hex(SdkManager.getInstance().getAppKey() + "api_ver=" + "1.0" + "&common=" + common + "&data=" + dataString);
        try {
            body.put("common", common);
            body.put("data", dataString);
            body.put("api_ver", "1.0");
            body.put("sign", sign);
        } catch (Exception igone) {
        }
        return body.toString();
    }

}
