// Stand-in for the GDT (Tencent ads) express-ad size type.
package com.qq.e.ads.nativ;

public class ADSize { }
