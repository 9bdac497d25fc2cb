/*
 * Client-side binder proxy that marshals a getDeviceId call into a transaction to the remote
 * service.
 */
package com.velbeno.kuaishou.addfp.samsung;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdServiceProxy implements IDeviceIdService {
    public IBinder remote;

    public DeviceIdServiceProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getDeviceId() throws RemoteException {
        // Both parcels come from the platform pool and are recycled in finally, even when transact
        // or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        String result;
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            // Transaction code 1 and the interface token must match the remote service. Flags 0
            // make this a blocking two-way call.
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before the string is
            // read.
            reply.readException();
            result = reply.readString();
            return result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
