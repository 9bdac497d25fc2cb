/*
 * Groups a list of AdData under one ad type, given by the TYPE_ constants, along with a reporting
 * status and a click probability.
 */
package com.daldania.ad.model;

import java.util.List;

public class Aggregation {

    public static final int TYPE_VIDEO_REWARD = 1;//视频激励
    public static final int TYPE_INFO_FEED = 2;//信息流
    public static final int TYPE_SPLASH = 3;//开屏
    public static final int TYPE_INSERTSCREEN = 4;//插屏
    public static final int TYPE_BANNER = 5;//banner
    public static final int TYPE_BUOY = 6;//悬浮球
    public static final int TYPE_VIDEO_SCREEN = 7;//视频插屏
    public static final int TYPE_OWNER_DOWNLOAD = 8;//下载

    public  int type;
    public  int reporting_status;
    public List<com.daldania.ad.model.AdData> data;
    public  int prob_click;

}
