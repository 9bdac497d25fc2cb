/*
 * Serializable navigation request carrying a title, a url and one of the PAGE_TYPE constants as
 * pageType.
 */
package com.daldania.victory.model;

import java.io.Serializable;

public class WebNavAction implements Serializable {

    /**
     * 用户协议
     */
    public final static int PAGE_TYPE_USER_AGREEMENT = 100;
    /**
     * 用户隐私
     */
    public final static int PAGE_TYPE_USER_PRIVICY = 101;

    /**
     * 新手引导
     */
    public final static int PAGE_TYPE_HOME_HOW_TO_PLAY = 110;
    public final static int PAGE_TYPE_HOME_STRATEGY = 111;
    /**
     * 玩法
     */
    public final static int PAGE_TYPE_PLAY_WAY = 112;

    /**
     * 活动
     */
    public final static int PAGE_TYPE_ACTIVE = 113;

    /**
     * 帮助中心
     */
    public final static int PAGE_TYPE_HELPER_CENTER =  120;

    /**
     * 关于我们
     */
    public final static int PAGE_TYPE_ABOUNT_US =  121;

    /**
     * 资讯
     */
    public final static int PAGE_TYPE_NEWS = 122;

    /**
     * This constant, PAGE_TYPE_HOME_STRATEGY and the two 2xx values carry no label. Every constant
     * value is distinct, so pageType picks out exactly one of them.
     */
    public final static int PAGE_TYPE_CONTRACT_SAVE = 123;

    public final static int PAGE_TYPE_RANDOM_DOOR_SYS_NOITCE = 200;
    public final static int PAGE_TYPE_RANDOM_DOOR_DEV = 201;

    /**
     * 天气
     */
    public final static int PAGE_TYPE_WEATHER = 300;

    /**
     * Empty constructor. Title, url and pageType are assigned directly afterwards, and pageType
     * stays 0, which matches no constant, until set.
     */
    public WebNavAction() {

    }

    public String title;
    public String url;
    public int pageType;

}
