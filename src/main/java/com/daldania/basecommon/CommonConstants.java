/*
 * Holds shared string constants naming the device token, OAID, shuzilm, net time and
 * first-install-time entries.
 */
package com.daldania.basecommon;

/**
 * 系统定义的常量
 */
public class CommonConstants {
    /**
     * um_device_token
     */
    public static final String UM_DEVICE_TOKEN = "um_device_token";
    public static final String OAID = "oaid";
    public static final String SHUZILM = "shuzilm";
    public static final String NET_TIME = "nettime";
    public static final String FIRST_INSTALL_TIME = "first_install_time";

}
