/*
 * Asks a remote party one yes-or-no question over Binder. Proxy.isIntercepted sends a request
 * holding only the descriptor token under transaction 1, and Stub.onTransact calls the
 * implementation and encodes the answer. The boolean crosses as an int and is turned back into a
 * boolean on the Proxy side. asInterface gives the local Stub when caller and implementation share
 * a process.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadAidlInterceptor extends IInterface {

    boolean isIntercepted() throws RemoteException;


    abstract class Stub extends Binder implements IDownloadAidlInterceptor {

        public static class Proxy implements IDownloadAidlInterceptor {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean isIntercepted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // Any non-zero int counts as true; the Stub only ever writes 1 or 0.
                    return _result != 0;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws a RemoteException.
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
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
        }

        public static IDownloadAidlInterceptor asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj
                        .queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                return iin != null && iin instanceof IDownloadAidlInterceptor
                        ? (IDownloadAidlInterceptor) iin
                        : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                    return true;
                }
                case 1: {
                    // Rejects a request whose interface token does not match this descriptor
                    // before the implementation runs.
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor");
                    boolean _result = this.isIntercepted();
                    reply.writeNoException();
                    // true becomes 1 and false becomes 0, matching the Proxy's non-zero test.
                    reply.writeInt(_result ? 1 : 0);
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
