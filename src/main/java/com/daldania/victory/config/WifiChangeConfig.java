/*
 * Holds one global Wi-Fi change switch, off until set to true.
 */
package com.daldania.victory.config;

public class WifiChangeConfig {
    public static boolean enabled = false;
}
