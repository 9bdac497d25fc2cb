/*
 * Holds the ad module's static settings: ad type codes, priority ranks, position ids for each
 * network, two shared Aggregation lookup maps, and the builder for the position-config URL.
 * Nothing here is per-instance.
 */
package com.daldania.ad.config;

import com.daldania.network.NetConfig;
import com.daldania.ad.LuBanAdSDK;
import com.daldania.ad.model.Aggregation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfig {


    public static final int PLACEMENT_CODE = 341511;
    public static final String APP_ID_PRIMARY = "YOUR_PRIMARY_APP_ID";
    public static final String APP_ID_SECONDARY = "YOUR_SECONDARY_APP_ID";
    public static final String CHANNEL_CODE = "YOUR_CHANNEL_CODE";

    public static final int TYPE_FEED = 2;
    /**
     * The reward-video callback passes this code with every event it reports.
     */
    public static final int TYPE_REWARD = 1;
    public static final int DEFAULT_PLACEMENT_ID = 3700;


    public static final int PRIORITY_FIRST  = 1;
    public static final int PRIORITY_SECOND = 2;
    public static final int PRIORITY_THIRD  = 3;
    public static final int PRIORITY_FOURTH = 4;
    public static final int PRIORITY_FIFTH  = 5;
    public static final int PRIORITY_SIXTH  = 6;


    /**
     * The position ids are static but not final, so they can be reassigned at run time and every
     * reader sees the latest value.
     */
    public static String KS_POSITION_ID = "YOUR_POSITION_ID_1";
    public static String TT_POSITION_ID = "YOUR_POSITION_ID_2";
    public static String GDT_POSITION_ID = "YOUR_POSITION_ID_2";
    public static String BD_POSITION_ID = "YOUR_POSITION_ID_1";
    public static String SIGMOB_POSITION_ID = "YOUR_POSITION_ID_1";
    public static String MOB_POSITION_ID = "YOUR_POSITION_ID_1";
    public static String HW_POSITION_ID = "YOUR_POSITION_ID_1";
    public static String KS_REWARD_POSITION_ID = "YOUR_POSITION_ID_3";
    public static String YLH_POSITION_ID = "YOUR_POSITION_ID_1";

    public static String TT_INTERSTITIAL_POSITION_ID = "YOUR_POSITION_ID_5";


    public static String TT_REWARD_POSITION_ID = "YOUR_POSITION_ID_4";
    public static String GDT_REWARD_POSITION_ID = "YOUR_POSITION_ID_1";


    public static String TT_FEED_POSITION_ID = "YOUR_POSITION_ID_1";
    public static String GDT_FEED_POSITION_ID = "YOUR_POSITION_ID_1";


    public static String CSJ_POSITION_ID = "YOUR_POSITION_ID_6";
    /**
     * Both maps are static HashMaps shared by the whole process and start empty; nothing in this
     * class fills them.
     */
    public static Map<Integer, Aggregation>      aggregationById     = new HashMap<>();
    public static Map<Integer, List<Aggregation>> aggregationListById = new HashMap<>();

    public static String TT_SPLASH_POSITION_ID = "YOUR_POSITION_ID_1";
    /**
     * These three ids have no initial value and are null until assigned.
     */
    public static String SPLASH_SECOND_POSITION_ID;
    public static String GDT_SPLASH_POSITION_ID;
    public static String REWARD_THIRD_POSITION_ID;

    /**
     * ============ 接口地址 ============
     */
    public static String getPositionUrl(int placementId) {
        // The path segment depends on LuBanAdSDK.debugMode, and the current time in milliseconds
        // is appended so each call yields a different URL. For example, placementId 3700 with
        // debugMode false gives cdnUrl + "clean-ad/prod/" + appKey + "/position_3700.json?time="
        // followed by the millisecond count.
        return NetConfig.cdnUrl + (LuBanAdSDK.debugMode ? "clean-ad/dev/" : "clean-ad/prod/")
                + LuBanAdSDK.appKey
                + "/position_" + placementId+ ".json?time="+System.currentTimeMillis();
    }


}
