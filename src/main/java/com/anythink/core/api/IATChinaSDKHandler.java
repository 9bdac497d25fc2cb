package com.anythink.core.api;

import com.anythink.core.config.ServerConfig;

import org.json.JSONObject;

/** Added by the China plug-in when present: puts its own device fields into a request's params. */
public interface IATChinaSDKHandler {
    void fillParams(JSONObject params, ServerConfig settings);
}
