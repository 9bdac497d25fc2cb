/*
 * Groups time, date, tip and weekday strings with a FeedInfo advert and a WeatherInfo for one
 * screen.
 */
package com.daldania.victory.model;

import com.daldania.ad.model.FeedInfo;

public class LockInfo {

    /**
     * 时间
     */
    public String time;
    /**
     * 日期
     */
    public String date;
    /**
     * 提示
     */
    public String tip;
    /**
     * 星期
     */
    public String week;

    /**
     * 广告
     */
    public FeedInfo feed;

    /***
     * 天气
     */
    public WeatherInfo weather;
}
