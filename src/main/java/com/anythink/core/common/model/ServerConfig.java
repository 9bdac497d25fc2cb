/*
 * Holds a secret key, an API key, a user id and a server URL as public fields. The final getters
 * and setters store and return each value as given, with no checks, and all four start as null.
 */
package com.anythink.core.common.model;

public final class ServerConfig {

    public String secretKey;
    public String apiKey;
    public String userId;
    public String serverUrl;

    public final String getSecretKey() {
        return secretKey;
    }

    public final void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public final String getApiKey() {
        return apiKey;
    }

    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getServerUrl() {
        return serverUrl;
    }

    public final void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
