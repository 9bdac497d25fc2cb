package com.velbeno.kuaishou.addfp.huaweidid;

import android.os.IBinder;
import android.os.Parcel;

import com.velbeno.kuaishou.addfp.android.util.IdLog;

/**
 * Client for the one-method open-id interface over a remote binder.
 */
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
    
    /**
     * Any failure is logged and gives "". Both parcels are recycled in every case. The token and
     * code 1 must match the remote service.
     */
    @Override
    public String getOaid() {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        String string;
        try {
            obtain.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            string = obtain2.readString();
        }
        catch (Throwable t) {
            IdLog.logError(t);
            string = "";
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
        return string;
    }
}
