// Stand-in for the GDT (Tencent ads) error (the reward video stand-in fails for position "no-fill").
package com.qq.e.comm.util;

public class AdError {
    private int errorCode;
    private String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }
}
