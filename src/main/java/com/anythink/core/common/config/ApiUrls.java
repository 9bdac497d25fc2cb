/*
 * Resolves the SDK's server endpoints. Each getter reads the current app settings and returns one
 * field of their server config when it is non-empty, otherwise a built-in default address.
 */
package com.anythink.core.common.config;

import android.text.TextUtils;

import com.anythink.core.common.model.ServerConfig;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AppSettingsManager;

public final class ApiUrls {
    public static ApiUrls instance;

    public ApiUrls() {
    }

    /**
     * All getters are static, and the instance holds no state of its own.
     */
    public synchronized static ApiUrls getInstance() {
        if (instance == null) {
            instance = new ApiUrls();
        }
        return instance;
    }

    /** The url part of the settings, or null when no settings could be loaded. */
    public static ServerConfig urlConfig() {
        // Settings are looked up again on every call for the app id held by SdkManager; the
        // settings class and the returned class are two different ServerConfig types.
        com.anythink.core.config.ServerConfig settings = AppSettingsManager.getInstance(SdkManager.getInstance().getContext()).loadSettings(SdkManager.getInstance().getAppId());
        return settings == null ? null : settings.getServerConfig();
    }

    /**
     * @return bid url
     */
    public static String getBidUrl() {
        ServerConfig serverConfig = urlConfig();
        // Missing settings, a missing server config and an empty value all fall back to the
        // default address.
        if (serverConfig != null
                && !TextUtils.isEmpty(serverConfig.getUserId())) {
            return serverConfig.getUserId();
        } else {
            return "https://adx.adnetwork.example/bid";
        }
    }

    /**
     * @return request url
     */
    public static String getRequestUrl() {
        ServerConfig serverConfig = urlConfig();
        // Follows the same pattern as getBidUrl but takes the value from getApiKey.
        if (serverConfig != null
                && !TextUtils.isEmpty(serverConfig.getApiKey())) {
            return serverConfig.getApiKey();
        } else {
            return "https://adx.adnetwork.example/request";
        }
    }

    /**
     * @return track url
     */
    public static String getTrackUrl() {
        ServerConfig serverConfig = urlConfig();
        // Takes the value from getServerUrl when it is set.
        if (serverConfig != null
                && !TextUtils.isEmpty(serverConfig.getServerUrl())) {
            return serverConfig.getServerUrl();
        } else {
            return "https://adxtk.adnetwork.example/v1";
        }
    }

    public static String getOpenApiUrl() {
        ServerConfig serverConfig = urlConfig();
        // Takes the value from getSecretKey when it is set.
        if (serverConfig != null
                && !TextUtils.isEmpty(serverConfig.getSecretKey())) {
            return serverConfig.getSecretKey();
        } else {
            return "https://adx.adnetwork.example/openapi/req";
        }
    }
}
