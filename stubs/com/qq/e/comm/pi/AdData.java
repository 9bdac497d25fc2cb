// Stand-in for the GDT (Tencent ads) bound ad data type.
package com.qq.e.comm.pi;

public interface AdData { }
