// Stand-in for the Baidu Mobads content-feed request options: the builder accepts what the app passes.
package com.baidu.mobads.nativecpu;

public class CPUAdRequest {
    public static class Builder {
        public Builder setDownloadAppConfirmPolicy(int policy) { return this; }
        public Builder setCustomUserId(String userId) { return this; }
        public CPUAdRequest build() { return new CPUAdRequest(); }
    }
}
