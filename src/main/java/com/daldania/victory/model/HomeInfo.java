/*
 * Serializable home-page record for one processed item, keyed by a type constant, with its title,
 * handled amount, and result and tip text.
 */
package com.daldania.victory.model;

import java.io.Serializable;

/**
 * 首页实体类
 */
public class HomeInfo implements Serializable {

    public static final int TYPE_VIRUS_KILLING = 1;    //病毒查杀
    public static final int TYPE_CPU_COOLING = 2;  //CPU降温
    public static final int TYPE_RAM_ACCELERATE = 3;   //运行内存加速
    public static final int TYPE_EXCUTE_COMPELE = 4;
    public static final int TYPE_WIFI_CLEAR = 5;   // 网络优化

    public int type;
    public String title;
    public String dealResult;
    public String dealTips;
    public long dealAmount;
    public double randomTemp;
    public boolean isPreload;

    /**
     * randomTemp and isPreload are not set here, so they start at 0.0 and false until assigned.
     */
    public HomeInfo(int type, String title, long dealAmount, String dealResult, String dealTips) {
        this.type = type;
        this.title = title;
        this.dealAmount = dealAmount;
        this.dealResult = dealResult;
        this.dealTips = dealTips;
    }
}
