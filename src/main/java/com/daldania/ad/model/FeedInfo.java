/*
 * Holds what a feed ad needs for display: text, icon, an optional video View, the size and the
 * source flag. covertBtnText reduces the button text to a short fixed label.
 */
package com.daldania.ad.model;

import android.view.View;

/**
 * 集合信息流实体类
 */
public class FeedInfo {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMG = 2;

    public String title;//广告标题
    public String desc;//广告描述
    public String btnText; //按钮文案
    @Deprecated
    public String imgUrl; //内容展示图片地址
    public String iconUrl; //图标地址

    public View videoView;
    public int type;
    public int logoRes;//广告logo图标
    public int from;//广告flag

    /**
     * Not set anywhere in this class and not included in toString.
     */
    public int w, h;

    /*自营需要获取的参数*/
    public String covertUrl;

    /**
     * Checks the keywords in order and uses the first match. For example, "立即下载查看" contains 查看
     * first in the chain, so it becomes 查看 even though it also holds 下载. The method overwrites
     * btnText itself, returns it, and leaves it as is when no keyword matches. A null btnText
     * throws NullPointerException.
     */
    public String covertBtnText() {
        if(this.btnText.contains("查看")){
            this.btnText = "查看";
        }else if(this.btnText.contains("下载")){
            this.btnText = "下载";
        }else if(this.btnText.contains("跳转")){
            this.btnText = "跳转";
        }else if(this.btnText.contains("推荐")){
            this.btnText = "推荐";
        }else if(this.btnText.contains("红包")){
            this.btnText = "领取";
        }else if(this.btnText.contains("阅读")){
            this.btnText = "阅读";
        }else if(this.btnText.contains("咨询")){
            this.btnText = "咨询";
        }else if(this.btnText.contains("清理")){
            this.btnText = "清理";
        }else if(this.btnText.contains("优惠")){
            this.btnText = "优惠";
        }else if(this.btnText.contains("下单")){
            this.btnText = "下单";
        }else if(this.btnText.contains("购买")){
            this.btnText = "购买";
        }else if(this.btnText.contains("秒杀")){
            this.btnText = "秒杀";
        }
        return this.btnText;
    }

    /**
     * Leaves out w, h and covertUrl.
     */
    @Override
    public String toString() {
        return "FeedInfo{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", btnText='" + btnText + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", videoView=" + videoView +
                ", type=" + type +
                ", logoRes=" + logoRes +
                ", from=" + from +
                '}';
    }
}
