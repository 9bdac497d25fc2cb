/*
 * Receives bind callbacks for DeviceIdClient. On connect it stores the service interface in the
 * client and releases the client's waiting bind call. On disconnect it clears the interface, so
 * isConnected turns false.
 */
package com.velbeno.kuaishou.addfp.samsung;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class DeviceIdConnection implements ServiceConnection {

    public DeviceIdClient client;

    public DeviceIdConnection(DeviceIdClient client) {
        this.client = client;
    }


    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // asInterface returns null for a null binder. In that case the latch still counts
            // down, and bind reports failure.
            this.client.deviceIdService = DeviceIdServiceStub.asInterface(binder);
            if(this.client.getConnectedLatch(client) != null) {
                this.client.getConnectedLatch(client).countDown();
            }

        } catch (Throwable e) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.client.deviceIdService = null;

    }
}
