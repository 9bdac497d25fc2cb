/*
 * Carries download status events across processes: a caller holding a Proxy sends a DownloadInfo,
 * an optional DownloadException and an int status, and the serving Stub rebuilds them and calls
 * its onDownloadEvent. Both objects travel as nullable parcelables, each preceded by a presence
 * flag, followed by the status int, all under transaction code 1. asInterface hands back the local
 * Stub when the binder lives in the same process, so events then skip marshalling entirely, and
 * wraps the binder in a Proxy otherwise.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

public interface IDownloadAidlDepend extends IInterface {
    void onDownloadEvent(DownloadInfo downloadInfo, DownloadException downloadException, int status)
            throws RemoteException;

    abstract class Stub extends Binder implements IDownloadAidlDepend {
        public Stub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlDepend");
        }

        /**
         * A null binder yields null, so callers must check the result before use.
         */
        public static IDownloadAidlDepend asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin =
                        obj.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlDepend");
                return iin != null && iin instanceof IDownloadAidlDepend ? (IDownloadAidlDepend) iin
                        : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlDepend");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlDepend");
                    DownloadInfo _arg0;
                    // Each nullable parcelable is preceded by an int flag: 0 means null, anything
                    // else means the object follows. Reads must follow the write order in
                    // Proxy.onDownloadEvent.
                    if (data.readInt() != 0) {
                        _arg0 = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    DownloadException _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = DownloadException.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    // The status is read last because Proxy writes it after both parcelables;
                    // changing the order on one side only would misalign every field.
                    int _arg2 = data.readInt();
                    this.onDownloadEvent(_arg0, _arg1, _arg2);
                    reply.writeNoException();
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

        public static class Proxy implements IDownloadAidlDepend {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onDownloadEvent(DownloadInfo downloadInfo, DownloadException downloadException, int status)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlDepend");
                    // Flag 1 marks a present object and the Stub treats any non-zero flag the same
                    // way; a null info is sent as the single int 0 with no body.
                    if (downloadInfo != null) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (downloadException != null) {
                        _data.writeInt(1);
                        downloadException.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeInt(status);
                    // Flags 0 make this a blocking two-way call: the caller waits until the remote
                    // onTransact returns and its reply can be read.
                    this.remote.transact(1, _data, _reply, 0);
                    // Raises on the caller any exception the serving side reported; after
                    // writeNoException it reads the empty header and returns normally.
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
