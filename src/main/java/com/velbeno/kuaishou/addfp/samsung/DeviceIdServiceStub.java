/*
 * Turns a raw binder into an IDeviceIdService.
 */
package com.velbeno.kuaishou.addfp.samsung;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DeviceIdServiceStub extends Binder implements IDeviceIdService {

    public static IDeviceIdService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        } else {
            // A binder from the same process returns its own implementation. Otherwise calls go
            // over IPC through a new DeviceIdServiceProxy.
            IInterface in = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            return (in != null && in instanceof IDeviceIdService) ? (IDeviceIdService)in : new DeviceIdServiceProxy(iBinder);
        }
    }

}
