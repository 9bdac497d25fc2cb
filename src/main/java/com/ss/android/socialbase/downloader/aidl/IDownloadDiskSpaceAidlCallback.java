/*
 * Delivers one argument-free low-disk-space signal across processes. Proxy.onDiskSpaceLow sends
 * only the descriptor token under transaction 1, and Stub.onTransact checks that token and invokes
 * the implementation. asInterface returns the Stub itself inside one process and a Proxy around
 * the binder elsewhere.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadDiskSpaceAidlCallback extends IInterface {

    void onDiskSpaceLow() throws RemoteException;

    public abstract class Stub extends Binder implements IDownloadDiskSpaceAidlCallback {

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in asInterface return this
            // object to same-process callers.
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
        }

        public static IDownloadDiskSpaceAidlCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj
                        .queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
                return iin != null && iin instanceof IDownloadDiskSpaceAidlCallback
                        ? (IDownloadDiskSpaceAidlCallback) iin
                        : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
                    // The implementation runs before the exception header is written, so the
                    // Proxy's readException returns only once the handler has finished.
                    this.onDiskSpaceLow();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes other than the two handled here fall through to Binder's own handling
                    // of standard transactions.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IDownloadDiskSpaceAidlCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onDiskSpaceLow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(
                            "com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlCallback");
                    // With flags 0 the call is two-way, so the sender blocks until the receiver's
                    // onDiskSpaceLow finishes and its reply arrives.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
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
    }
}
