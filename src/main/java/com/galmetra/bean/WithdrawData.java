package com.galmetra.bean;

import java.util.List;

/** The wallet page (v1/user/user_center). */
public class WithdrawData {
    public String money;
    public int score;
    public String cash_notice;
    public DailyVideo daily_video;
    public List<CashConfigBean> clock_cash;
    public List<CashConfigBean> common_cash;
    public List<LotteryInfo> lottery_info;

    public static class DailyVideo {
        public String desc;
        public String slogan;
        public String tag;
        public int need_num;
        public int finish_num;
    }
}
