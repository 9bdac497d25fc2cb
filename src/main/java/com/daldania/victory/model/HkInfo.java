/*
 * Configuration bean of default values: int switches, paired interval and interval-show numbers
 * for each cleaning or scan feature, one-key-clean limits and animation bounds, and
 * comma-separated scene and module lists. Every field is public and mutable, so whatever fills or
 * reads the bean touches the fields directly. The defaults here apply until a field is
 * overwritten. toString prints each field under a snake_case label for logging.
 */
package com.daldania.victory.model;

public class HkInfo {

    /**
     * These switches are ints that default to 1, like homeSplash and autoClean below, rather than
     * booleans.
     */
    public int fsGesture = 1;
    public int recentApps=1;
    /**
     * intervalVirusHome and homeMaxCount carry no label. The labelled interval fields below come
     * in pairs, each intervalX matched by an intervalXShow for the same feature, e.g.
     * intervalGarbage 43200 with intervalGarbageShow 5800.
     */
    public long intervalVirusHome = 400L;
    public int homeMaxCount=50;
    /** 病毒.数量 */
    public long intervalVirusAmount = 86400L;
    /** 垃圾清理 */
    public long intervalGarbage = 43200L;
    /** 运行内存释放 */
    public long intervalMemory = 7200L;
    /** CPU降温 */
    public long intervalCpu = 10800L;
    /** 病毒.每日扫描 */
    public long intervalVirusDay = 90000L;
    /** 病毒.剪切板风险 */
    public long intervalShearPlate = 10800L;
    /** 废弃安装包清理 */
    public long intervalApkNone = 66000L;
    /** 微信垃圾 */
    public long intervalWxClean = 43200L;
    /** 无用图片清理 */
    public long intervalNoneImg = 43200L;



    /** 病毒.数量 */
    public long intervalVirusAmountShow = 2400L;
    /** 垃圾清理 */
    public long intervalGarbageShow = 5800L;
    /** 运行内存释放 */
    public long intervalMemoryShow = 2500L;
    /** CPU降温 */
    public long intervalCpuShow = 3200L;
    /** 病毒.每日扫描 */
    public long intervalVirusDayShow = 90000L;
    /** 病毒.剪切板风险 */
    public long intervalShearPlateShow = 3600L;
    /** 废弃安装包清理 */
    public long intervalApkNoneShow = 10800L;
    /** 微信垃圾 */
    public long intervalWxCleanShow = 10800L;
    /** 无用图片清理 */
    public long intervalNoneImgShow = 7200L;


    /** 一键清理.弹窗 */
    public int autoCleanShowMax = 10;
    /** 一键清理.动画最大时长 */
    public int autoCleanAnimTimeMax = 5000;
    /** 一键清理.动画最小时长 */
    public int autoCleanAnimTimeMin = 3000;


    public int homeSplash = 1;

    /**
     * autoCleanShowInterval sits beside autoCleanShowMax (10) and the animation bounds above,
     * whose defaults keep the minimum of 3000 below the maximum of 5000. autoCleanProtectDuration
     * is the only switch here that starts at 0.
     */
    public int autoCleanShowInterval = 300;
    public int autoClean = 1;
    public int autoCleanProtectDuration = 0;

    /**
     * 场景id及其对应的最大展示次数（逗号分隔）
     */
    public String sceneIds = "1,4,2,3,5,8,9,7";
    /**
     * Read position by position with sceneIds: the first id, 1, pairs with 2 shows and the second,
     * 4, pairs with 3. Both lists hold eight entries, so an edit to one needs the matching edit to
     * the other.
     */
    public String maxShowCounts = "2,3,3,4,2,2,2,2";
    /**
     * A separate comma-separated list with no paired counts.
     */
    public String moduleIds = "1,2,3";

    @Override
    public String toString() {
        // Labels are snake_case forms of the field names, except that sceneIds prints as ids.
        // String values are wrapped in single quotes.
        return "HkInfo{" +
                "fs_gesture=" + fsGesture +
                ", recentapps=" + recentApps +
                ", interval_virus_home=" + intervalVirusHome +
                ", home_max_count=" + homeMaxCount +
                ", interval_virus_amount=" + intervalVirusAmount +
                ", interval_garbage=" + intervalGarbage +
                ", interval_memory=" + intervalMemory +
                ", interval_cpu=" + intervalCpu +
                ", interval_virus_day=" + intervalVirusDay +
                ", interval_shear_plate=" + intervalShearPlate +
                ", interval_apk_none=" + intervalApkNone +
                ", interval_wx_clean=" + intervalWxClean +
                ", interval_none_img=" + intervalNoneImg +
                ", interval_virus_amount_show=" + intervalVirusAmountShow +
                ", interval_garbage_show=" + intervalGarbageShow +
                ", interval_memory_show=" + intervalMemoryShow +
                ", interval_cpu_show=" + intervalCpuShow +
                ", interval_virus_day_show=" + intervalVirusDayShow +
                ", interval_shear_plate_show=" + intervalShearPlateShow +
                ", interval_apk_none_show=" + intervalApkNoneShow +
                ", interval_wx_clean_show=" + intervalWxCleanShow +
                ", interval_none_img_show=" + intervalNoneImgShow +
                ", auto_clean_show_max=" + autoCleanShowMax +
                ", auto_clean_anim_time_max=" + autoCleanAnimTimeMax +
                ", auto_clean_anim_time_min=" + autoCleanAnimTimeMin +
                ", home_splash=" + homeSplash +
                ", auto_clean_show_interval=" + autoCleanShowInterval +
                ", auto_clean=" + autoClean +
                ", auto_clean_protect_duration=" + autoCleanProtectDuration +
                ", ids='" + sceneIds + '\'' +
                ", max_show_counts='" + maxShowCounts + '\'' +
                ", module_ids='" + moduleIds + '\'' +
                '}';
    }
}
