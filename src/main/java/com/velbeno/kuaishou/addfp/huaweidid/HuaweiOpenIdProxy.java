/*
 * Binder proxy with a single call: it writes the interface token, sends a synchronous transaction
 * and reads the id string from the reply. A remote exception, dead binder or malformed reply is
 * logged and gives "". The finally block recycles both Parcels on every path.
 */
package com.velbeno.kuaishou.addfp.huaweidid;

import android.os.IBinder;
import android.os.Parcel;

import com.velbeno.kuaishou.addfp.android.util.IdLog;

public final class HuaweiOpenIdProxy implements HuaweiOpenIdInterface
{
    public IBinder remote;
    
    public HuaweiOpenIdProxy(final IBinder mRemote) {
        this.remote = mRemote;
    }
    
    @Override
    public IBinder asBinder() {
        return this.remote;
    }
    
    @Override
    public String getOaid() {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        }
        catch (Throwable t) {
            IdLog.logError(t);
            result = "";
        }
        finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}
