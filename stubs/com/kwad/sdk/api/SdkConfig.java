// Stand-in for the Kuaishou ad SDK config: the builder accepts every setting the app passes.
package com.kwad.sdk.api;

public final class SdkConfig {
    public static final class Builder {
        public Builder appId(String appId) { return this; }
        public Builder appName(String appName) { return this; }
        public Builder showNotification(boolean show) { return this; }
        public Builder debug(boolean debug) { return this; }
        public SdkConfig build() { return new SdkConfig(); }
    }
}
