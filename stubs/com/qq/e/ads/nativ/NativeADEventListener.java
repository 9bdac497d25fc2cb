// Stand-in for the GDT (Tencent ads) native ad event listener.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADError(AdError error);
    void onADExposed();
    void onADClicked();
    void onADStatusChanged();
}
