package com.galmetra.bean;

/** One barrage (danmu) message. */
public class ScrollMsgListBean {
    public String desc;
    public String avatar;

    public String getDesc() {
        return desc;
    }
}
