package com.bravavik.android.base.util;

import com.bravavik.android.base.config.FoxBaseUrl;
import com.bravavik.android.base.data.FoxBaseSdkDsmLogRspBean;
import com.bravavik.android.base.okgo.OkGo;
import com.bravavik.android.base.okgo.callback.StringCallback;
import com.bravavik.android.base.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/** One statistics log of a given type, sent to the SDK's log address. */
public final class DsmLogHelper {
    private final Map<String, String> params = new HashMap<>();

    private DsmLogHelper(int logType) {
        params.put("logType", String.valueOf(logType));
        params.put("sdkVersion", StringUtils.getSdkVersion());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
    }

    public static DsmLogHelper get(int logType) {
        return new DsmLogHelper(logType);
    }

    public DsmLogHelper addParams(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    /** Sends the log, with the response data when there is any; the answer is not read. */
    public void send(FoxBaseSdkDsmLogRspBean bean) {
        if (bean != null) {
            params.put("rsp", ParamUtils.toJson(bean));
        }
        OkGo.<String>get(FoxBaseUrl.BASE_SDK_DSMLOG).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }
}
