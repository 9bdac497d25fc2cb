/*
 * Shared keys and codes for the app. The WEBVIEW_, TASK_ID, IS_SHOW_TIME_RECORD and baidu_appid
 * strings serve as Bundle keys when MoreActivity opens web fragments. The two nested interfaces
 * group related tag strings, and the trailing fields hold more tags and fixed app ids.
 */
package com.galmetra;

import com.galmetra.control.annotation.NotProguard;

@NotProguard
public interface Constans {

    String NEED_PARAM = "need_param";
    int SINA = 3;
    int WX = 2;
    int WXF = 1;
    int QQ_ZONE = 4;
    int QQ = 5;
    int WX_PIC = 6;
    /**
     * Evaluates to 8 at compile time. That keeps these seven codes distinct: 1 through 6, then 8.
     */
    int WXF_PIC = 2 * 4;
    double exchange_rate = 100000;
    String WEBVIEW_URL = "url";
    String URL_TYPE = "url_type";
    String TASK_ID = "task_id";
    String WEBVIEW_TITLE = "title";
    String WEBVIEW_html_data = "html_data";

    String IS_SHOW_TIME_RECORD = "is_show_time_record";
    String IS_REWARD_READ = "is_reward_read";
    String ENABLE_SWIPE_BACK = "enable_swipe_back";

    String WAKE_APP = "WAKE_APP";


    interface TrackType{
        String QY_CASH = "qy_cash";//签约奖励
        String RED = "red";//广告红包
        String BREAK_RED = "break_red";//打破红包
        String CASH = "cash";//圈友分红
        String DAY_SIGN = "day_sign";//每日签到
        String DAILY_DIVIDEND = "daily_dividend";//每日分红
        String CG_TASK_WIN = "cg_task_win";
    }

    interface RewardVideoType {
        String ACT_TIME_LIMIT = "act_time_limit";
        String TIME_RED_PACKET = "time_red_packet";
    }

    /**
     * These hold the same strings as TrackType.BREAK_RED and TrackType.CG_TASK_WIN, so they
     * compare equal to them.
     */
    String break_red = "break_red";
    String home_red = "home_red";
    String daily_task = "daily_task";
    String times_sign = "times_sign";
    String topon = "topon";
    String cg_task_win = "cg_task_win";
    String toutiao_app_id = "5057147";
    String baidu_appid = "baidu_appid";
    String topon_app_id = "a601376e6c53cd";
}
