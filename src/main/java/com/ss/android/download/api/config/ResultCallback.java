package com.ss.android.download.api.config;

import org.json.JSONObject;

/**
 * dataJson arrives as raw text while jsBridge is already a JSONObject.
 */
public interface ResultCallback {

    /**
     * 回调结果
     *
     * @param code     code
     * @param tag      tag
     * @param dataJson 参数
     * @param jsBridge 对象
     */
    void onResult(int code, String tag, String dataJson, JSONObject jsBridge);
}
