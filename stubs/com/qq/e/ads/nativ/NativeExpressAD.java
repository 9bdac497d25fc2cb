// Stand-in for the GDT (Tencent ads) express ad: only the listener adapter that the express view builds.
package com.qq.e.ads.nativ;

public class NativeExpressAD {
    public static class ADListenerAdapter {
        public ADListenerAdapter(NativeExpressMediaListener listener) { }
    }
}
