/*
 * Bundles mutable network settings as public fields with built-in defaults, and renders them as a
 * single-line text summary.
 */
package com.bytedance.sdk.adnet.callback;

import java.util.Map;

public class NetworkConfig {
    public boolean localEnable = false;
    public boolean probeEnable = true;
    /**
     * Both maps start null; nothing here creates them.
     */
    public Map<String, Integer> hostFilter = null;
    public Map<String, String> hostMap = null;

    /**
     * Each timeout and error trio is printed joined by "#", so the defaults show as 10#1#1.
     */
    public int reqTimeoutCount = 10;
    public int reqTimeoutRetry = 1;
    public int reqTimeoutBackoff = 1;

    public int reqErrorCount = 10;
    public int reqErrorRetry = 1;
    public int reqErrorBackoff = 1;

    public int updateInterval = 900;
    public int updateRandom = 120;
    public String httpBlacklist = null;

    /**
     * Neither errorCount nor lastUpdateTime appears in toString.
     */
    public int errorCount = 0;
    public long lastUpdateTime = 0;

    public NetworkConfig() {
    }

    @Override
    public String toString() {
        // Maps print as their size, with null shown as 0; a null httpBlacklist prints as the text
        // null.
        return " localEnable: " + localEnable +
                " probeEnable: " + probeEnable +
                " hostFilter: " + (hostFilter == null ? 0 : hostFilter.size()) +
                " hostMap: " + (hostMap == null ? 0 : hostMap.size()) +
                " reqTo: " + reqTimeoutCount + "#" + reqTimeoutRetry + "#" + reqTimeoutBackoff +
                " reqErr: " + reqErrorCount + "#" + reqErrorRetry + "#" + reqErrorBackoff +
                " updateInterval: " + updateInterval +
                " updateRandom: " + updateRandom +
                " httpBlack: " + httpBlacklist;
    }
}
