/*
 * Serializable description of one ad from one platform: platform id, ad id, render type, image,
 * landing URL and request id. The three constructors fill different subsets, and any field not set
 * keeps its Java default.
 */
package com.daldania.ad.model;

import java.io.Serializable;

/**
 * 广告数据
 */
public class AdData implements Serializable {
    public static final int RENDER_TYPE_MUBAN =1 ;//模板渲染
    public static final int RENDER_TYPE_NATIVE =2 ;//自渲染

    public  int pid; //平台ID
    public  String sid; //广告的id
    public int render_type; // 1:模板渲染   2:自渲染
    public String image;//图片地址
    public String url;//广告落地页地址

    /**
     * Not set by any constructor, so it stays null until assigned directly.
     */
    public String rid; // 请求 id 能够区分每一次请求


    public static final int PID_CSJ = 1;    //穿山甲
    public static final int PID_GDT = 2;    //广点通
    public static final int PID_KUAISHOU = 3;    //快手
    public static final int PID_TUIA = 4;       //推啊
    public static final int PID_OWN = 5;    //自营
    public static final int PID_BAIDU = 6; //百度


    @Override
    public String toString() {
        return "AdData{" +
                "pid=" + pid +
                ", sid='" + sid + '\'' +
                ", render_type=" + render_type +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", rid='" + rid + '\'' +
                '}';
    }

    /**
     * Defaults the render type to template rendering, so new AdData(PID_GDT, sid) gets render_type
     * 1.
     */
    public AdData(int pid, String sid) {
        this(pid, sid, RENDER_TYPE_MUBAN);
    }

    public AdData(int pid, String sid, int render_type) {
        this.pid = pid;
        this.sid = sid;
        this.render_type = render_type;
    }

    /**
     * Chosen over the (int, String, int) overload when the third argument is a String. It leaves
     * sid null and render_type 0, which matches neither RENDER_TYPE constant.
     */
    public AdData(int pid,  String image, String url) {
        this.pid = pid;
        this.image = image;
        this.url = url;
    }
}
