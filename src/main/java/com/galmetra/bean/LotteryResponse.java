package com.galmetra.bean;

/** The result of a lottery draw. */
public class LotteryResponse {
    public String score_type;
    public String score;
    public String type;
    public String next_level;
    public int rotary_index;
    public LotteryInfo lottery_info;

    public static class LotteryInfo {
        public String type;
        public int need_num;
        public String money;
    }
}
