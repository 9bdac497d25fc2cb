/*
 * Exposes one cross-process query that maps a file length to a chunk count, as a Binder interface
 * with a Stub on the serving side and a Proxy for callers. Proxy.getChunkCount writes the
 * descriptor token and the length as a long, sends transaction 1, and reads back an int.
 * Stub.onTransact reads the same fields in the same order and calls the subclass's getChunkCount.
 * Both sides must use the identical descriptor string, since enforceInterface rejects a parcel
 * whose token differs.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IChunkCntCalculator extends IInterface {

    int getChunkCount(long fileLength) throws RemoteException;


    abstract class Stub extends Binder implements IChunkCntCalculator {

        public static class Proxy implements IChunkCntCalculator {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public int getChunkCount(long fileLength) throws RemoteException {
                // Both parcels come from the platform pool and are returned in the finally block
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                    _data.writeLong(fileLength);
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows here any exception the serving side wrote into the reply; it must
                    // come before readInt because the reply starts with that exception header.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        public Stub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
        }

        /**
         * Returns null for a null binder. In the same process the local Stub is returned directly
         * and no marshalling happens. Otherwise calls go through Proxy.
         */
        public static IChunkCntCalculator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                return iin != null && iin instanceof IChunkCntCalculator ? (IChunkCntCalculator) iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard interface query with the descriptor so callers can check
                // what this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator");
                    long _arg0 = data.readLong();
                    int _result = getChunkCount(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
