/*
 * Event ID strings passed to Umeng's MobclickAgent. HOME is sent from MainActivity, and the three
 * splash ad keys are chosen by UMUtils.trackAdEvent.
 */
package com.galmetra;

public class UMKeys {

    /** 启动App **/
    public final static String SPLASH = "splash";

    /** 首页主Fragment **/
    public final static String HOME = "home";

    /** 个人中心主页Fragment **/
    public final static String USER_SHOW = "user_show";

    /** 开屏广告请求 **/
    public final static String SPLASH_AD_REQUEST = "splash_ad_request";

    /** 开屏广告点击 **/
    public final static String SPLASH_AD_CLICK = "splash_ad_click";

    /** 开屏广告展示 **/
    public final static String SPLASH_AD_SHOW = "splash_ad_show";
}
