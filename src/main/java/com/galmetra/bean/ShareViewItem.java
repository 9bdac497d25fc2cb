/*
 * Describes one entry in a share panel: a platform key, its display name and an icon resource id.
 * The SharePlatform annotation limits the constructor's key to the seven string constants as a
 * lint check only; nothing checks the value at run time.
 */
package com.galmetra.bean;

import androidx.annotation.StringDef;

public class ShareViewItem {
    @StringDef(value = {WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SYSTEM, REPORT, FONT})
    public @interface SharePlatform {
    }

    public static final String WEIXIN = "WEIXIN";
    public static final String WEIXIN_CIRCLE = "WEIXIN_CIRCLE";
    public static final String QQ = "QQ";
    public static final String QZONE = "QZONE";
    public static final String SYSTEM = "SYSTEM";
    public static final String REPORT = "REPORT";
    public static final String FONT = "FONT";

    public String share_platform; // WEIXIN/WEIXIN_CIRCLE/FONT....
    public String share_platform_name;
    public int iconRes;
    /**
     * The constructor does not set this field, so it stays null unless assigned directly.
     */
    public String drawadble_res;

    public ShareViewItem(@SharePlatform String share_platform, String share_platform_name, int iconRes) {
        this.share_platform = share_platform;
        this.share_platform_name = share_platform_name;
        this.iconRes = iconRes;
    }
}
