// Stand-in for the ByteDance adnet HTTP stack (not served by any registry): only the members that AdNetSdk and ResponseCallback use.
package com.bytedance.sdk.adnet.callback;

public interface NetDepend {
}
