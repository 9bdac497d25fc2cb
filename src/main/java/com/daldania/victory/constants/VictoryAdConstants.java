/*
 * Holds integer ad position identifiers plus one string key as public static final constants, so
 * callers use named values instead of literals; each position constant's value equals the number
 * in its name.
 */
package com.daldania.victory.constants;

public class VictoryAdConstants {

    public static final String AD_INIT_POSITION_CSJ = "ad_init_position_csj";

    /**
     * Values are not contiguous (there is no 26, and none from 32 to 34) and are declared out of
     * numeric order.
     */
    public static final int AD_POSITION_23 = 23;
    public static final int AD_POSITION_15 = 15;
    public static final int AD_POSITION_16 = 16;
    public static final int AD_POSITION_17 = 17;
    public static final int AD_POSITION_18 = 18;
    public static final int AD_POSITION_20 = 20;
    public static final int AD_POSITION_19 = 19;
    public static final int AD_POSITION_21 = 21;
    public static final int AD_POSITION_22 = 22;
    public static final int AD_POSITION_24 = 24;
    public static final int AD_POSITION_25 = 25;
    public static final int AD_POSITION_27 = 27;
    public static final int AD_POSITION_29 = 29;

    public static final int AD_POSITION_28 = 28;
    public static final int AD_POSITION_30 = 30;
    public static final int AD_POSITION_31 = 31;
    public static final int AD_POSITION_36 = 36;
    public static final int AD_POSITION_35 = 35;

}
