// Stand-in for the GDT (Tencent ads) express-ad media listener type.
package com.qq.e.ads.nativ;

public interface NativeExpressMediaListener { }
