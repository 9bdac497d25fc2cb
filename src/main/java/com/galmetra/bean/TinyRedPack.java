/*
 * Carries one small red-pack reward with a countdown in need_time that countDownTime ticks down,
 * and is Serializable.
 */
package com.galmetra.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TinyRedPack implements Serializable {

    public String type;
    public String action;
    public String score;
    public int need_time;
    public int total_time;
    public String reward_desc;

    public int getTotal_time() {
        return total_time;
    }

    public int getNeed_time() {
        return need_time;
    }

    public void setNeed_time(int need_time) {
        this.need_time = need_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    /**
     * Decrements need_time by one but never below 0: 1 becomes 0, and later calls leave 0 as is.
     */
    public void countDownTime() {
        if (need_time > 0) {
            setLeftTime(--need_time);
        }
    }

    /**
     * Writes the same need_time field as setNeed_time.
     */
    public void setLeftTime(int need_time) {
        this.need_time = need_time;
    }

    /**
     * Falls back to "+" plus score when reward_desc is null or empty.
     */
    public String getRewardDesc() {
        if (!TextUtils.isEmpty(reward_desc)) {
            return reward_desc;
        }
        return "+" + score;
    }
}
