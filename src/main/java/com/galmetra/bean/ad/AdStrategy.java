package com.galmetra.bean.ad;

import com.galmetra.utils.JsonUtils;
import com.galmetra.utils.SP2Util;

/** The ad strategy from v1/app_start/ad_config; SplashActivity stores it as JSON under SP "AD_STRATEGY". */
public class AdStrategy {
    public AdStrategyItem reward_video;
    public AdStrategyItem splash;
    public AdPosition cg_task_win_bigad;
    public AdPosition daily_task_bigad;

    /** The stored strategy, or null when none was stored. */
    public static AdStrategy get() {
        return JsonUtils.fromJson(SP2Util.getString("AD_STRATEGY", ""), AdStrategy.class);
    }

    public AdPosition getCg_task_win_bigad() {
        return cg_task_win_bigad;
    }

    public AdPosition getDaily_task_bigad() {
        return daily_task_bigad;
    }
}
