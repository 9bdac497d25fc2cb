/*
 * Shared constants, including the MMKV key read at startup for the victory flag.
 */
package com.daldania.common;

public class Contants {
    public static final String BASE_URL = "http://music.example";

    public static final String APP_TYPE = "3";

    public static final String KEY_VICTORY = "key_victory";
}
