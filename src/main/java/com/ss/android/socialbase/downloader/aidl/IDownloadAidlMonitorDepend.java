/*
 * Exchanges monitoring data with another process through three Binder calls: one stores a string,
 * one fetches a string and one fetches an int array. Each Proxy method writes the descriptor token
 * and any argument, sends its own transaction code, checks the reply for a remote exception and
 * reads the result. Stub.onTransact switches on the same codes and calls the matching
 * implementation. The codes pair up as 1 for setMonitorInfo, 2 for getMonitorInfo and 3 for
 * getMonitorCodes, and a code changed on one side must be changed on the other. In a single
 * process asInterface returns the Stub itself and no parcel is built.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadAidlMonitorDepend extends IInterface {

    void setMonitorInfo(String data) throws RemoteException;

    String getMonitorInfo() throws RemoteException;

    int[] getMonitorCodes() throws RemoteException;


    abstract class Stub extends Binder implements IDownloadAidlMonitorDepend {

        public static class Proxy implements IDownloadAidlMonitorDepend {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void setMonitorInfo(String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    _data.writeString(data);
                    this.remote.transact(1, _data, _reply, 0);
                    // The call has no result, but the reply is still checked so a remote failure
                    // is raised here.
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

            @Override
            public int[] getMonitorCodes() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // createIntArray reads a length followed by that many ints, and yields null
                    // when the serving side wrote a null array.
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getMonitorInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                // Declared outside the try so it can be returned after the finally block has
                // recycled both parcels.
                String _result;
                try {
                    _data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }

        public Stub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
        }

        public static IDownloadAidlMonitorDepend asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin =
                        obj.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                return iin != null && iin instanceof IDownloadAidlMonitorDepend
                        ? (IDownloadAidlMonitorDepend) iin
                        : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    String _arg0 = data.readString();
                    // Even with nothing to return, writeNoException is needed so the Proxy's
                    // readException finds a header.
                    this.setMonitorInfo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    String _result = this.getMonitorInfo();
                    reply.writeNoException();
                    // A null string from the implementation is written as null and reaches the
                    // caller as null.
                    reply.writeString(_result);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    int[] _result = this.getMonitorCodes();
                    reply.writeNoException();
                    // E.g. a result {3, 7} is written as the length 2 followed by 3 and 7, which
                    // the Proxy's createIntArray reads back into a new two-element array.
                    reply.writeIntArray(_result);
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
