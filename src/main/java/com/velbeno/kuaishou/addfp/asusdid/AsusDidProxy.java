package com.velbeno.kuaishou.addfp.asusdid;

import android.os.IBinder;
import android.os.Parcel;

import com.velbeno.kuaishou.addfp.android.util.IdLog;

/**
 * Client side of the remote id interface. Each call writes the interface token, makes a blocking
 * transact and reads one reply value.
 */
public final class AsusDidProxy implements AsusDidInterface
{
    public IBinder remote;
    
    public AsusDidProxy(final IBinder mRemote) {
        this.remote = mRemote;
    }
    
    @Override
    public IBinder asBinder() {
        return this.remote;
    }
    
    /**
     * Any failure is logged and gives "". This includes a remote exception rethrown by
     * readException. Both parcels are recycled in every case.
     */
    @Override
    public String getAaid() {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        String string;
        try {
            obtain.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            // The token and transaction code must match what the remote service expects, or the
            // call fails and "" is returned. Flags 0 make the call wait for the reply.
            this.remote.transact(4, obtain, obtain2, 0);
            // readException must run before the result is read, because a remote exception is
            // written ahead of the reply data.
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
    
    @Override
    public String getOaid() {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        String string;
        try {
            obtain.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(2, obtain, obtain2, 0);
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
    
    @Override
    public String getUdid() {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        String string;
        try {
            obtain.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(5, obtain, obtain2, 0);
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
    
    @Override
    public String getVaid() {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        String string;
        try {
            obtain.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(3, obtain, obtain2, 0);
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
    
    /**
     * The reply is read as an int, where zero gives false and any other value true. Unlike the
     * string getters, this method's failure value is true.
     */
    @Override
    public boolean isSupported() {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        // Stays true when the call fails before a reply is read
        boolean b = true;
        try {
            obtain.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            if (obtain2.readInt() == 0) {
                b = false;
            }
            final boolean b2 = b;
            obtain2.recycle();
            obtain.recycle();
            return b2;
        }
        catch (Throwable t) {
            obtain2.recycle();
            obtain.recycle();
            return b;
        }
    }
}
