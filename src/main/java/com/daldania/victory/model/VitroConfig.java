/*
 * Base config record holding a string key plus start, end, priority and duration values.
 */
package com.daldania.victory.model;

public class VitroConfig {

    public long startTime;
    public long endTime;
    public int priority;
    public long duration;
    public String configKey;

    public VitroConfig(String configKey) {
        this.configKey = configKey;
    }


}
