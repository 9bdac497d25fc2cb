// Stand-in for the GDT (Tencent ads) express-ad interface type.
package com.qq.e.comm.pi;

public interface NEADI { }
