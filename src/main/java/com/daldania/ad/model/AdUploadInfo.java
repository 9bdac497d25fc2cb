/*
 * Carries what is reported about a shown ad: source type, log id, gold amount, title, video
 * interval and the aggregations to report. The constructors telescope, each adding one field. All
 * of them copy from into type, so the two always start equal.
 */
package com.daldania.ad.model;

import com.daldania.basecommon.utils.BaseCommonUtil;

import java.util.List;

/**
 * 上报广告信息
 */
public class AdUploadInfo {
    /**
     * Always starts equal to type, because every constructor assigns both from the same argument.
     */
    public int from;//广告来源类型，为aggregation.type

    @Deprecated
    public Object tag;//网络返回数据
    @Deprecated
    public List<com.daldania.ad.model.AdData> adDataList;//需要上报的adData
    /*最终需要上报的adData，目前为单个上报*/
    public com.daldania.ad.model.Aggregation newAggregation;

    public String logID;
    public double gold;
    public String title;
    public String data;

    public int type;//与from相同

    public List<com.daldania.ad.model.Aggregation> aggregationList;//需要上报的aggregationList

    public int video_interval;

    /**
     * Appends the fixed 狗粮 suffix to gold as formatted by BaseCommonUtil.formatNumber.
     */
    public String convertDogFood () {
        return BaseCommonUtil.formatNumber(gold) + "狗粮" ;
    }

    /**
     * Defaults shared by the shorter constructors: null logID and title, gold 1 and video_interval
     * 0. newAggregation, aggregationList, tag, adDataList and data are never set here and stay
     * null.
     */
    public AdUploadInfo(int from) {
        this.from = from;
        this.type = from;
        this.logID = null;
        this.gold = 1;
        this.title = null;
        this.video_interval = 0;
    }

    public AdUploadInfo(int from, String logID) {
        this.from = from;
        this.type = from;
        this.logID = logID;
        this.gold = 1;
        this.title = null;
        this.video_interval = 0;
    }

    public AdUploadInfo(int from, String logID, double gold) {
        this.from = from;
        this.type = from;
        this.logID = logID;
        this.gold = gold;
        this.title = null;
        this.video_interval = 0;
    }

    public AdUploadInfo(int from, String logID, double gold, String title) {
        this.from = from;
        this.type = from;
        this.logID = logID;
        this.gold = gold;
        this.title = title;
        this.video_interval = 0;
    }

    public AdUploadInfo(int from, String logID, double gold, String title, int video_interval) {
        this.from = from;
        this.type = from;
        this.logID = logID;
        this.gold = gold;
        this.title = title;
        this.video_interval = video_interval;
    }

}
