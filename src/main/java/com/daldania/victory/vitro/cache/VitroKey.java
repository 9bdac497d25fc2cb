/*
 * Key prefixes for VitroCache; each is followed by a date string and a position key.
 */
package com.daldania.victory.vitro.cache;

/**
 * 数据云key
 */
public class VitroKey {

    public static final String showCountKey = "key_vitro_show_count";

    public static final String lastTimeKey = "key_vitro_last_time";

    public static final String lastTimeUsedKey = "key_vitro_last_time_used";
}
