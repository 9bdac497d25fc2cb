package com.bravavik.android.base.data;

/** Data of an ad response that goes with a statistics log (DsmLogHelper.send). */
public class FoxBaseSdkDsmLogRspBean {
    public String requestId;
    public String slotId;
}
