// Stand-in for the GDT (Tencent ads) express-view core interface.
package com.qq.e.comm.pi;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

public interface NEADVI {
    void destroy();
    void preloadVideo();
    void render();
    void reportAdNegative();
    void setAdListener(NativeExpressAD.ADListenerAdapter listener);
    void setAdSize(ADSize size);
}
