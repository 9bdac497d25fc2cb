// Stand-in for the Pangle (CSJ) SDK config: the builder accepts every setting the app passes.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public static final class Builder {
        public Builder appId(String appId) { return this; }
        public Builder appName(String appName) { return this; }
        public Builder useTextureView(boolean use) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public Builder asyncInit(boolean async) { return this; }
        public Builder needClearTaskReset(String... activities) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder globalDownloadListener(TTGlobalAppDownloadListener listener) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
