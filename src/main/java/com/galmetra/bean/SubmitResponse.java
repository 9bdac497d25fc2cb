/*
 * Holds one answer-submission result with the text and ad slots for its reward popup, and turns
 * the optional nested ad_info block into display values. Each getter takes a non-empty value from
 * ad_info, or for getDesc and getRewardVideoAd a top-level field first. If there is none, it
 * builds a fallback from score and getScoreType, so callers never null-check ad_info. The String
 * constants are values to compare against, such as getAdType's default.
 */
package com.galmetra.bean;

import android.text.TextUtils;

import com.galmetra.bean.ad.AdPosition;

public class SubmitResponse {

    public static final String answer_error = "answer_error";
    public static final String play_time_limit = "play_time_limit";//游玩到达上限
    public static final String answer_right = "answer_right";
    public static final String continue_stop_answer_error = "continue_stop_answer_error";
    public static final String relive_answer_error = "relive_answer_error";
    public static final String answer_resubmit = "answer_resubmit";
    public static final String answer_time_limit = "answer_time_limit";
    public static final String first_answer = "first_answer";
    public static final String first_withdraw = "first_withdraw";//第一次直接提现
    public static final String network_error_limit = "network_error_limit";// 地区网络异常受限

    public int time;
    public int is_right;
    public int status;
    public String score;//奖励金额
    public String music_id;//音效ID
    public int event_1;
    public String popup_type;
    public String title;//界面标题
    public String desc;//界面图片上方描述
    public String desc2;//描述2
    public BtnInfo btn_info;
    public String video_reward_info;
    public String red_num;
    public AdRewardInfoBean ad_info;
    /**
     * Starts at 1, so a response that omits this field still reads as able to relive.
     */
    public int can_relive = 1;// 是否还可复活，1可复活，0不可复活
    public int continue_reward;//连续答对奖励
    public String continue_reward_des;//连续答对奖励描述
    public int continue_correct_count;// 连续做对题目数量
    public AdPosition reward_video_ad;// 奖励视频广告位信息
    public String next_extract;//是否有预抽取金额 有金额传值

    /**
     * True only when ad_info exists and its force_video is exactly 1; a missing ad_info counts as
     * not forced.
     */
    public boolean forceVideo() {
        if (ad_info != null && ad_info.force_video == 1) {
            return true;
        }
        return false;
    }

    /**
     * Falls back to answer_error when ad_info or its ad_type is null, so comparisons against the
     * constants never see null.
     */
    public String getAdType() {
        if (ad_info != null && ad_info.ad_type != null) {
            return ad_info.ad_type;
        }
        return SubmitResponse.answer_error;
    }

    /**
     * Returns 1 when ad_info is absent, which getHighLightText treats as the coin unit.
     */
    public int getScoreType() {
        if (ad_info != null) {
            return ad_info.score_type;
        }
        return 1;
    }

    /**
     * A slot whose positionId is null or empty counts as absent and yields null, as in
     * getInterstitialAd.
     */
    public AdPosition getBigImageAd() {
        if (ad_info != null && ad_info.big_img_ad != null && !TextUtils.isEmpty(ad_info.big_img_ad.positionId)) {
            return ad_info.big_img_ad;
        }
        return null;
    }

    public AdPosition getInterstitialAd() {
        if (ad_info != null && ad_info.interstitial_ad != null && !TextUtils.isEmpty(ad_info.interstitial_ad.positionId)) {
            return ad_info.interstitial_ad;
        }
        return null;
    }

    /**
     * Appends "金币" when the score type is 1 and "元" for any other value: score "50" with type 1
     * gives "50金币", with type 2 "50元".
     */
    public String getHighLightText() {
        String type = getScoreType() == 1 ? "金币" : "元";
        return score + type;
    }

    /**
     * The fallback prefixes a plus sign, so score "50" with type 1 becomes "+50金币"; getRewardDesc1
     * applies the same rule to desc_1.
     */
    public String getRewardDesc() {
        if (ad_info != null && ad_info.desc != null && !TextUtils.isEmpty(ad_info.desc)) {
            return ad_info.desc;
        }
        return "+" + getHighLightText();
    }

    public String getRewardDesc1() {
        if (ad_info != null && ad_info.desc_1 != null && !TextUtils.isEmpty(ad_info.desc_1)) {
            return ad_info.desc_1;
        }
        return "+" + getHighLightText();
    }

    /**
     * Reads ad_info.btn_info, a BtnInfoBean, not the top-level btn_info field.
     */
    public String getBtnText() {
        if (ad_info != null && ad_info.btn_info != null && !TextUtils.isEmpty(ad_info.btn_info.desc)) {
            return ad_info.btn_info.desc;
        }
        return "看视频最高翻3-5倍";
    }

    public String getNextBtnText() {
        if (ad_info != null && ad_info.btn_info != null && !TextUtils.isEmpty(ad_info.btn_info.descs)) {
            return ad_info.btn_info.descs;
        }
        return "领奖，开始下一首";
    }

    /**
     * The fallback appends the raw score with no unit, unlike getHighLightText.
     */
    public String getRewardTitle() {
        if (ad_info != null && ad_info.title != null && !TextUtils.isEmpty(ad_info.title)) {
            return ad_info.title;
        }
        return "恭喜您获得" + score;
    }

    /**
     * A non-null top-level reward_video_ad wins even with an empty positionId; only the nested
     * slot in ad_info must have a non-empty positionId.
     */
    public AdPosition getRewardVideoAd() {
        if (reward_video_ad != null) {
            return reward_video_ad;
        }
        if (ad_info != null && ad_info.reward_video_ad != null && !TextUtils.isEmpty(ad_info.reward_video_ad.positionId)) {
            return ad_info.reward_video_ad;
        }
        return null;
    }

    /**
     * The top-level desc wins when non-empty; otherwise ad_info.desc and then the "+score unit"
     * fallback of getRewardDesc apply, in that order.
     */
    public String getDesc() {
        if (desc != null && !TextUtils.isEmpty(desc)) {
            return desc;
        }
        return getRewardDesc();
    }

    public String getVideoRewardInfo() {
        return video_reward_info;
    }

    public static class BtnInfo {
        public int status;
        public String desc;// button的名称

    }

    public static class AdRewardInfoBean {

        public String ad_type;// 广告类型
        public int show_type = 1;
        public String question_id;
        public String title;
        public float total_cash_rate;//总的翻倍比例
        public String desc; // 奖励文案
        public String desc_1;// 奖励文案1
        public float add_cash_rate;// 可加的倍率
        public AdPosition big_img_ad;// 大图广告位
        public AdPosition interstitial_ad;//插屏广告位
        public AdPosition reward_video_ad;// 奖励视频广告位
        public BtnInfoBean btn_info;
        public int force_video;// 是否强制观看视频 1：强制 0：不强制

        public int btn_status = 1;// 按钮状态
        public String desc_2;
        public String video_desc;
        public int score_type;// 奖励类型,1金币，2现金

        public static class BtnInfoBean {
            public String desc;
            public String descs;
        }
    }
}
