/*
 * Holds shared constants for the ad code: a channel code, numeric settings, keys for the last
 * banner and video times, storage paths and keys, and ten placement IDs. The path constants are
 * computed when this class is first loaded, so BaseCommonUtil's application must already be set by
 * then.
 */
package com.daldania.ad.utils;

import com.daldania.basecommon.utils.BaseCommonUtil;

public class LubanAdConstants {
    public static final String CHANNEL_CODE = "HWCLT";
    public static final int CONFIG_INT_A = 3;
    public static final int CONFIG_INT_B = 3700;
    public static final int CONFIG_INT_C = 1;
    public static final int CONFIG_INT_D = 5;
    public static final int CONFIG_INT_E =  3;
    public static final int CONFIG_INT_F = 6;
    public static final int CONFIG_INT_G = 7;

    public static final String LAST_BANNER_TIME_KEY = "ad_banner_last_time";
    public static final String LAST_VIDEO_TIME_KEY = "ad_video_last_time";

    /**
     * The application's external files root; DOWNLOAD_DIR appends "/Download" to it.
     */
    public static final String EXTERNAL_FILES_DIR = BaseCommonUtil.getApplication().getExternalFilesDir("").getPath();
    public static final String DOWNLOAD_DIR = LubanAdConstants.EXTERNAL_FILES_DIR + "/Download";
    public static final String KEY_BEAN_STORAGE = "key_bean";

    public static final String AD_PLACEMENT_ID_1 = "YOUR_AD_PLACEMENT_ID_1";
    public static final String AD_PLACEMENT_ID_2 = "YOUR_AD_PLACEMENT_ID_2";
    public static final String AD_PLACEMENT_ID_3 = "YOUR_AD_PLACEMENT_ID_3";
    public static final String AD_PLACEMENT_ID_4 = "YOUR_AD_PLACEMENT_ID_4";
    public static final String AD_PLACEMENT_ID_5 = "YOUR_AD_PLACEMENT_ID_5";
    public static final String AD_PLACEMENT_ID_6 = "YOUR_AD_PLACEMENT_ID_6";
    public static final String AD_PLACEMENT_ID_7 = "YOUR_AD_PLACEMENT_ID_7";
    public static final String AD_PLACEMENT_ID_8 = "YOUR_AD_PLACEMENT_ID_8";
    public static final String AD_PLACEMENT_ID_9 = "YOUR_AD_PLACEMENT_ID_9";
    public static final String AD_PLACEMENT_ID_10 = "YOUR_AD_PLACEMENT_ID_10";
}
