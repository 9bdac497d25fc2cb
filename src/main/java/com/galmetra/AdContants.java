/*
 * Holds a download address and a set of integer ad codes as constants.
 */
package com.galmetra;

public class AdContants {
    /**
     * 下载地址
     */
    public static final String DOWNLOAD_URL = "https://downloads.example/clean/2/almighty-10099.apk";

    /**
     * Each code's name ends in its own value, so AD_CODE_6 is 6. The numbering is not continuous:
     * there are no codes for 7 to 13, 26 or 32 to 34.
     */
    public static final int AD_CODE_6 = 6;
    public static final int AD_CODE_14 = 14;
    public static final int AD_CODE_15 = 15;
    public static final int AD_CODE_16 = 16;
    public static final int AD_CODE_17 = 17;
    public static final int AD_CODE_18 = 18;
    public static final int AD_CODE_19 = 19;
    public static final int AD_CODE_20 = 20;
    public static final int AD_CODE_21 = 21;
    public static final int AD_CODE_22 = 22;
    public static final int AD_CODE_23 = 23;
    public static final int AD_CODE_24 = 24;
    public static final int AD_CODE_25 = 25;
    public static final int AD_CODE_27 = 27;
    public static final int AD_CODE_28= 28;
    public static final int AD_CODE_29 = 29;
    public static final int AD_CODE_30 = 30;
    public static final int AD_CODE_31= 31;
    public static final int AD_CODE_35 = 35;
    public static final int AD_CODE_36 = 36;
}
