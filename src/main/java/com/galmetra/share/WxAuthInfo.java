package com.galmetra.share;

/** WeChat's answer to the access-token and user-info requests. */
public class WxAuthInfo {
    public String access_token;
    public String openid;
    public String nickname;
    public String headimgurl;
    public Integer sex;
    public String unionid;
    public String country;
    public String province;
    public String city;

    /** WeChat's sex: 1 male, 2 female, else unknown. */
    public String getGendar() {
        if (sex == null) {
            return "0";
        }
        return String.valueOf(sex);
    }
}
