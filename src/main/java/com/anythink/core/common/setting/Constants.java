package com.anythink.core.common.setting;

/**
 * Names of the SDK's preference files and files, and the tracking event numbers.
 */
public final class Constants {
    public static final String TAG = "anythink";
    public static final String SDK_PREFIX = "anythink";
    public static final String FILE_PREFIX = "anythink";
    public static final String SP_NAME = "anythink_sdk";
    public static final String PREFERENCES_NAME = "anythink_prefs";
    public static final String PREFS_NAME = "anythink_crash";
    public static final String FILENAME = "anythink_device";
    public static final String GAID = "gaid";
    public static final String KEY_BID_CACHE = "anythink_bid_cache";
    public static final String LOAD_CAP_SP_NAME = "anythink_load_cap";
    public static final String PACING_SP_NAME = "anythink_pacing";
    public static final String SHOW_HISTORY_SP_NAME = "anythink_show_history";
    public static final String WIN_NOTICE_SP = "anythink_win_notice";

    /** Event and status numbers of the tracking reports. */
    public static final class TrackEvent {
        public static final int EVENT_REQUEST = 1;
        public static final int EVENT_RESULT = 2;
        public static final int REFRESH = 3;
        public static final int LOAD_RESULT = 4;
        public static final int BID_SUCCESS = 5;
        public static final int BID_FAIL = 6;
        public static final int STATUS_REQUEST = 0;
        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_FAIL = 2;
        public static final int REFRESH_START = 3;
        public static final int LOAD_SUCCESS = 1;
        public static final int LOAD_FAILED = 2;
    }
}
