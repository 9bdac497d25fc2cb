// Stand-in for the Baidu Mobads splash listener.
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onADLoaded();
    void onAdClick();
    void onAdDismissed();
    void onAdFailed(String reason);
    void onAdPresent();
    void onLpClosed();
}
