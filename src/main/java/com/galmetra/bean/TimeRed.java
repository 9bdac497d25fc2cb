package com.galmetra.bean;

import com.galmetra.bean.ad.AdPosition;

/** The time red packet. */
public class TimeRed {
    public String desc;
    public AdPosition reward_video_ad;
    public String video_reward_info;
}
