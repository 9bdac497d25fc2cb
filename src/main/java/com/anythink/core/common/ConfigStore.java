package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.common.util.SpHelper;
import com.anythink.core.config.ServerConfig;

/** The last settings from the server, by app id, for the SDK's other parts and processes. */
public final class ConfigStore {

    private static final String SP_NAME = "anythink_config";
    private static ConfigStore instance;
    private final Context context;

    private ConfigStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public void save(ServerConfig config) {
        SpHelper.putString(context, SP_NAME, config.getAppId(), config.toJsonString());
    }
}
