/*
 * Collects app-wide constants: key strings, integer option and result codes, server address
 * strings, title bar marker tags, ad app identifiers and two file paths. Most members are
 * compile-time constants, which Java inlines, so reading them does not initialize this class. The
 * two paths are computed during class initialization, and two fields are mutable statics shared
 * across the process. Reading any of those four fields initializes the class.
 */
package com.daldania.victory.constants;

import com.daldania.basecommon.utils.BaseCommonUtil;

/**
 * @desc 常量
 */
public class VictoryConstants {

    public static final String BEAN_KEY = "key_bean";
    public static final String POSITION_KEY = "key_position";
    public static final String NOTIFY_CLICK = "notify_click";
    public static final String FIRST_KEY = "key_first";
    /**
     * Option values 0 to 2 equal the digit in their names.
     */
    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;

    public static final String NEXT_UPDATE_KEY = "key_next_update";
    public static final String NEXT_UPDATE_VERSION_CODE_KEY = "key_next_update_version_code";

    public static final String CONFIG_SERVER_URL = "http://config-dev.example";


    /**
     * Each result code holds the number in its name; there are no constants for 1011 through 1101.
     */
    public static final int CODE_1000 = 1000;

    public static final String AD_BANNER_CODE_ID_SPLASH_TIME = "ad_banner_code_id_splash_time";

    public static final String H_SERVER_URL = "http://h.example";

    public static final String BIGWHEEL_URL = "http://bigwheel.example";


    public static final String TITLEBAR_NONE_TAG = "#titlebar#none#";
    public static final String TITLEBAR_TITLE_NONE_TAG = "#titlebar#title#none#";

    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;
    public static final int CODE_1010 = 1010;
    public static final int CODE_1102 = 1102;

    /**
     * Not final: a process-wide flag that is false until some code sets it, and can be changed at
     * runtime. The string below is likewise reassignable.
     */
    public static boolean BACKGROUND_USE_ENABLED = false;
    public static String START_BACKGROUND_USE_METHOD = "start_background_use_method";

    public static final String GUIDE_CPU_VISIBLE_GONE_KEY = "key_guide_cpu_visible_gone";
    public static final String GUIDE_MEMORY_VISIBLE_GONE_KEY = "key_guide_memory_visible_gone";
    public static final String HOME_GUIDE_VISIBLE_GONE_KEY = "key_home_guide_visible_gone";
    public static final String HOME_WARN_DIALOG_VISIBLE_GONE_KEY = "key_home_warn_dialog_visible_gone";
    public static final String HOME_GUIDE_VIRUS_VISIBLE_GONE_KEY = "key_home_guide_virus_visible_gone";

    // 首页手势
    public static final String HOME_GESTURE_KEY = "key_home_gesture";

    public static final String WARN_FIRST_KEY = "key_warn_first";

    public static final String WARN_LAST_TIME_KEY = "key_warn_last_time";

    // 充电保持时间
    public static final String CHARGE_KEEP_TIME_KEY = "key_charge_keep_time";
    public static final String CHARGE_SWITCH_KEY = "key_charge_switch";

    // 锁屏的样式
    public static final String LOCK_VIEW_TYPE_KEY = "key_lock_view_type";

    public static final String CHARGE_LOCK_GO_NEXT_KEY = "key_charge_lock_go_next";

    // 会员到期时间
    public static final String VIP_END_TIME_KEY = "key_vip_end_time";

    public static final String NOTI_ACTIVITY_SHOW_INTERVAL_KEY = "key_noti_activity_show_interval";

    public static final String NOTI_GUIDE_SHOW_INTERVAL_KEY = "key_noti_guide_show_interval";

    public static final String NOTI_SHOW_OPEN_AD_KEY = "key_noti_show_open_ad";

    // 是否已经同意协议
    public static final String IS_AGREE_AGREEMENT_KEY = "key_is_agree_agreement";
    public static final String IS_AGREE_AGREEMENT_AND_PERMISSIONS_KEY = "key_is_agree_agreement_and_permissions";

    public static final String APPWIDGET_ADD_KEY = "key_appwidget_add";

    public static final String WALL_PAPER_KEY = "key_wall_paper";
    public static final String SET_WALL_KEY = "key_set_wall";

    public static final String HOME_FIRST_START_UP_KEY = "key_home_first_start_up";

    /**
     * Unlike the other keys, this value is upper case. String comparison is case-sensitive, so it
     * never equals a lower-case spelling of the same words.
     */
    public static final String HOME_RECENT_APPS_KEY = "KEY_HOME_RECENT_APPS";

    public static final String AD_APP_ID_A = "YOUR_AD_APP_ID_A";
    public static final String AD_APP_ID_B = "YOUR_AD_APP_ID_B";
    public static final String AD_APP_ID_C = "YOUR_AD_APP_ID_C";
    public static final String AD_APP_ID_D = "YOUR_AD_APP_ID_D";
    public static final String AD_CODE_SPLASH = "ad_code_splash";

    /**
     * Resolved once during class initialization from the application's external files directory.
     * BaseCommonUtil must already return the application when this class is first initialized, and
     * the value then stays fixed for the life of the process.
     */
    public static final String EXTERNAL_FILES_PATH = BaseCommonUtil.getApplication().getExternalFilesDir("").getPath();
    /**
     * Appends "/Download" to the directory above; a base of /data/files gives
     * /data/files/Download. This is only a path string, and nothing here creates the directory.
     */
    public static final String DOWNLOAD_PATH = EXTERNAL_FILES_PATH + "/Download";

}
