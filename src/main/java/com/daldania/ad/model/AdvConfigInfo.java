package com.daldania.ad.model;

/** An ad network's app id (type = network id: 1 CSJ, 2 GDT, 3 KS, 4 TuiA, 6 Baidu). */
public class AdvConfigInfo {

    public int type;

    public String appid;

    public boolean isDebug;

    public boolean isDownloadPop;

    public AdvConfigInfo(int type, String appid, boolean isDebug) {
        this.type = type;
        this.appid = appid;
        this.isDebug = isDebug;
    }
}
