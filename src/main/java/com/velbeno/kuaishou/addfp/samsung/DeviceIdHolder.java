/*
 * Holds the single shared DeviceIdClient that SamsungIdSource uses.
 */
package com.velbeno.kuaishou.addfp.samsung;

public final class DeviceIdHolder {
    
    public static DeviceIdClient client = new DeviceIdClient();

    public static DeviceIdClient getInstance() {
        return client;
    }
}
