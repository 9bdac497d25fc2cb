/*
 * Position keys that name each popup scene in stored counters and timestamps; VitroCache appends
 * them after a VitroKey prefix and a date string.
 */
package com.daldania.victory.vitro.cache;

/**
 * 数据云点位
 */

public class VitroPosition {

    /**
     * Shared key updated by every markShown and markAutoShown call, so its count and last time
     * cover all popups together and back checkLimits.
     */
    public static final String homeKey = "vitro_home_key";

    public static final String homeKeyVirusRisk = "vitro_home_key_virus_risk";

    public static final String homeKeyVirusUseNone = "vitro_home_key_virus_use_none";

    public static final String homeKeyVirusShearPlate = "vitro_home_key_virus_shear_plate";

    public static final String homeKeyGarbage = "vitro_home_key_garbage";

    public static final String homeKeyAuto22 = "vitro_home_key_auto22";

    public static final String homeKeyWifi = "vitro_home_keywifi";

    public static final String homeKeyNotify = "vitro_home_keynotify";

    public static final String homeKeyRamSpeedUp = "vitro_home_key_ram_speed_up";

    public static final String homeKeyCpuCooling = "vitro_home_key_cpu_cooling";

    public static final String homeKeyWxClean = "vitro_home_key_wx_clean";

    public static final String homeKeyGarbageApk = "vitro_home_key_garbage_apk";

    public static final String homeKeyGarbageImg = "vitro_home_key_garbage_img";

}
