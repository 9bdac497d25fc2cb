/*
 * Gathers the string keys used for network and placement settings as public constants, so other
 * code names each key by a field rather than repeating its literal.
 */
package com.anythink.core.common;

/**
 * Final class holding only static constants.
 */
public final class AdConfigKeys {
    public static final String REQUEST_COUNT = "nw_req_num";
    public static final String CACHE_TIME = "nw_cache_time";
    public static final String NETWORK_TIMEOUT = "nw_timeout";
    public static final String PACING = "pacing";
    public static final String CAPS_HOURLY = "caps_h";
    public static final String CAPS_DAILY = "caps_d";
    /**
     * The three time-cap-unit keys share one prefix: the plain unit key plus its max and min
     * variants.
     */
    public static final String TIME_CAP_UNIT = "t_c_u";
    public static final String TIME_CAP_UNIT_MAX = "t_c_u_max_t";
    public static final String TIME_CAP_UNIT_MIN = "t_c_u_min_t";
    public static final String ADAPTER_CLASS = "adapter_class";
    public static final String FIRM_ID = "nw_firm_id";
    public static final String FIRM_NAME = "nw_firm_name";
    public static final String UNIT_ID = "unit_id";
    public static final String CONTENT = "content";
    /**
     * 时效
     */
    public static final String LAST_SHOW_TIME = "l_s_t";

    /**
     * Sits beside ECPM further down; both keys are kept as separate constants.
     */
    public static final String ECPM_LEVEL = "ecpm_level";

    /**
     * 竞价请求时效
     */
    public static final String HB_TIME_CAP = "hb_t_c_t";

    /**
     * 下一次展示时间
     */
    public static final String NEXT_DISPLAY_TIME = "n_d_t";

    /**
     * CACHE_SWITCH and SHOW_SWITCH are separate keys, one for caching and one for showing.
     */
    public static final String CACHE_SWITCH = "c_sw";
    public static final String UG_ID = "ug_id";
    public static final String BID_TYPE = "bid_type";
    public static final String ECPM = "ecpm";
    public static final String SORT_TYPE = "sort_type";
    public static final String SHOW_SWITCH = "s_sw";
    /**
     * 下一次请求时间
     */
    public static final String NEXT_REQUEST_TIME = "nx_req_time";

    public static final String BID_FAIL_INTERVAL = "bid_fail_interval";
    public static final String HB_TIMEOUT = "hb_timeout";
    public static final String PAYLOAD = "payload";
    public static final String ERROR = "error";
    public static final String PRECISION = "precision";
}
