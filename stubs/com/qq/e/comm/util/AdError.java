// Stand-in for the GDT (Tencent ads) error (the stand-in ads never fail).
package com.qq.e.comm.util;

public class AdError {
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }
}
