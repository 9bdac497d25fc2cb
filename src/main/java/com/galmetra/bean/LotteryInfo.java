package com.galmetra.bean;

/** A lottery / withdraw task of the wallet page. */
public class LotteryInfo {
    public String type;
    public String desc;
    public String score;
    public String money;
    public int need_num;
    public int finish_num;
    public long need_time;
}
