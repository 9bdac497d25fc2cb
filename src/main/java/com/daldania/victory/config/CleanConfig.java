/*
 * Collects the clean-up feature's shared constants and mutable state as static members. These are
 * string keys naming stored settings, integer codes for levels, types, modes and states, and
 * fields holding scan results and running totals. Every mutable field is a plain static with no
 * synchronization here, so every thread reads and writes one shared copy.
 */
package com.daldania.victory.config;

import android.content.pm.PackageInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanConfig {
    /**
     * Each key is a plain string name, and the features with the prefixes PIC, WX, QQ, APK,
     * CPU_TEMP and KILL_VIRUS each have a time key and a status key.
     */
    public static final String PIC_CLEAN_TIME_KEY = "key_pic_clean_time";
    public static final String PIC_CLEAN_STATUS_KEY = "key_pic_clean_status";

    public static final String WX_CLEAN_TIME_KEY = "key_wx_clear_time";
    public static final String WX_CLEAN_STATUS_KEY = "key_wx_clear_status";
    public static final String WX_GARBAGE_AMOUNT_KEY = "key_wx_garbage_amount";

    public static final String QQ_CLEAN_TIME_KEY = "key_qq_clean_time";
    public static final String QQ_CLEAN_STATUS_KEY = "key_qq_clean_status";

    public static final String APK_AMOUNT_KEY = "key_apk_amount";
    public static final String APK_SIZE_KEY = "key_apk_size";

    public static final String APK_CLEAN_TIME_KEY = "key_apk_clean_time";
    public static final String APK_CLEAN_STATUS_KEY = "key_apk_clean_status";

    public static final String ALL_DELETE_GARBAGE_KEY = "key_all_delete_garbage";
    public static final String GARBAGE_CLEAN_TIME_KEY = "key_garbage_clean_time";

    public static final String MEMORY_USAGE_AMOUNT_KEY = "key_memory_usage_amount";
    public static final String SPEED_UP_TIME_KEY = "key_speed_up_time";
    public static final String SPEED_UP_STATUS_KEY = "key_speed_up_status";
    public static final String MEMORY_CLEAR_AMOUNT_KEY = "key_memory_clear_amount";

    public static final String WIFI_CLEAR_TIME_KEY = "key_wifi_clear_time";
    public static final String WIFI_CONNECT_MONITOR_KEY = "key_wifi_connect_monitor";
    public static final String WIFI_SPEED_NUM_KEY = "key_wifi_speed_num";
    /**
     * Unlike its neighbours, this value ends in an underscore.
     */
    public static final String WIFI_CONNECT_NAME_KEY = "key_wifi_connect_name_";

    public static final String CPU_TEMP_TIME_KEY = "key_cpu_temp_time";
    public static final String CPU_TEMP_STATUS_KEY = "key_cpu_temp_status";
    public static final String CPU_TEMP_NUM_KEY = "key_cpu_temp_num";

    public static final String WIFI_CONNECT_TIME_KEY = "key_wifi_connect_time";
    public static final String WIFI_DISCONNECT_NAME_KEY = "key_wifi_disconnect_name";
    public static final String KILL_VIRUS_TIME_KEY = "key_kill_virus_time";
    public static final String KILL_VIRUS_OPEN_KEY = "key_kill_virus_open";
    public static final String KILL_VIRUS_STATUS_KEY = "key_kill_virus_status";

    public static final String HOME_SHOW_INTERVAL_KEY = "key_home_show_interval";
    /**
     * It is deprecated but still public with its own key string, so existing references keep
     * compiling.
     */
    @Deprecated
    public static final String HOME_SHOW_ALL_KEY = "key_home_show_all";
    public static final String LOCK_SHOW_ALL_KEY = "key_lock_show_all";
    public static final String HOME_GARBAGE_GUIDE_INTERVAL_KEY = "key_home_garbage_guide_interval";
    public static final String HOME_MEMORY_GUIDE_INTERVAL_KEY = "key_home_memory_guide_interval";
    public static final String HOME_CPU_GUIDE_INTERVAL_KEY = "key_home_cpu_guide_interval";
    public static final String HOME_VIRUS_GUIDE_INTERVAL_KEY = "key_home_virus_guide_interval";
    public static final String LOCK_MAXIMUM_DAY_KEY = "key_lock_maximum_day";
    public static final String HOME_IS_FIRST_OPEN_GARBAGE_KEY = "key_home_is_first_open_garbage";

    public static final String INSTALL_APP_TIME_KEY = "key_install_app_time";
    public static final String UNINSTALL_APP_TIME_KEY = "key_uninstall_app_time";
    public static final String HOME_NOTI_HINT_KEY = "key_home_noti_hint";
    public static final String BROWSER_STATUS_KEY = "key_browser_status";
    public static final String PRIORITY_LEVEL_STATUS_KEY = "key_priority_level_status";
    public static final String ADDRESS_STATUS_KEY = "key_address_status";
    public static final String SHEAR_PLATE_STATUS_KEY = "key_shear_plate_status";

    /**
     * These collections are created once and shared; clearing or reassigning them affects every
     * reader.
     */
    public static List<PackageInfo> installedPackages = new ArrayList<>();
    public static List<File> scannedFiles = new ArrayList<>();

    /**
     * This is a plain boolean with no locking and no volatile, shared by whatever code reads or
     * writes it.
     */
    public static boolean isScanning = false;

    public static ArrayList<MultiItemEntity> multiItems = new ArrayList<>();

    /**
     * The float literal 0.0F is cast to double, giving exactly 0.0.
     */
    public static double totalSizeMb = (double) 0.0F;
    public static int selectedCount = 0;

    /**
     * These counts are never assigned here, so each starts at Java's default of 0.
     */
    public static int wxCleanCount;
    public static int apkCleanCount;
    public static int picCleanCount;
    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    /**
     * It starts equal to LEVEL_ONE and, unlike the LEVEL constants, can be reassigned.
     */
    public static int defaultLevel = 1;

    /**
     * Only these type codes have names; 2, 3, 7 and 8 have no constants here.
     */
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_NINE = 9;
    public static final int TYPE_TEN = 10;

    /**
     * MODE_DEFAULT, APK_MODE_ZERO, APK_STATE_ZERO, STATE_IDLE, MODE_ZERO, TYPE_ZERO and LEVEL_ZERO
     * all equal 0, so a stored 0 cannot tell them apart. The caller decides which set applies.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int APK_MODE_ZERO = 0;
    public static final int APK_MODE_ONE = 1;

    public static final int QQ_MODE_ONE = 1;

    /**
     * State codes run from 0 to 2, with scanning at 2 after done at 1.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_SCANNING = 2;

    public static final int APK_STATE_ZERO = 0;
    public static final int APK_STATE_ONE = 1;

    /**
     * It starts at 0, and nothing here bounds its range.
     */
    public static int scanProgress = 0;

    /**
     * A pending garbage count and its size in MB, both starting at zero.
     */
    public static int pendingGarbageCount = 0;
    public static double garbageSizeMb = 0.0;

    public static final int MODE_ZERO = 0;
}
