/*
 * Client-side binder proxy that reads device identifier strings and a support flag from a remote
 * service through raw Parcel transactions. Each getter writes the interface token, sends a
 * transaction with its own code, checks the reply for a remote exception and reads one string. Any
 * failure is logged and becomes an empty string. Every exit path recycles both Parcels, so the
 * proxy can be called repeatedly without leaking them. The only state is the remote binder given
 * at construction.
 */
package com.velbeno.kuaishou.addfp.asusdid;

import android.os.IBinder;
import android.os.Parcel;

import com.velbeno.kuaishou.addfp.android.util.IdLog;

public final class AsusDidProxy implements AsusDidInterface
{
    /**
     * Binder of the connected service. Every transaction goes through it, and asBinder returns it.
     */
    public IBinder remote;
    
    public AsusDidProxy(final IBinder mRemote) {
        this.remote = mRemote;
    }
    
    @Override
    public IBinder asBinder() {
        return this.remote;
    }
    
    @Override
    public String getAaid() {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            // Flags 0 makes this a synchronous call, so transact blocks until the remote side has
            // written the reply.
            this.remote.transact(4, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, so a remote failure reaches
            // the catch below instead of being read as a string.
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
    
    @Override
    public String getOaid() {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(2, data, reply, 0);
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
    
    @Override
    public String getUdid() {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(5, data, reply, 0);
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
    
    @Override
    public String getVaid() {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(3, data, reply, 0);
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
    
    @Override
    public boolean isSupported() {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        // Stays true when the call fails before a reply is read
        boolean supported = true;
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            // Any nonzero int counts as supported. Only 0 clears the flag.
            if (reply.readInt() == 0) {
                supported = false;
            }
            reply.recycle();
            data.recycle();
            return supported;
        }
        catch (Throwable t) {
            reply.recycle();
            data.recycle();
            return supported;
        }
    }
}
