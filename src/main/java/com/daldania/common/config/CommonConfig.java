/*
 * Holds one static enabled flag, which defaults to false.
 */
package com.daldania.common.config;

public class CommonConfig {

    public static boolean enabled;
}
