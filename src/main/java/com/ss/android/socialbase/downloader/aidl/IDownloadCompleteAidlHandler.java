/*
 * Lets another process decide whether it can handle a finished download and then handle it, over
 * two Binder calls: transaction 1 for handleComplete and 2 for canHandleComplete. Each Proxy
 * method sends the DownloadInfo as a nullable parcelable, an int flag followed by the object's
 * parcel when present. The Stub reads the same flag before rebuilding the info with
 * DownloadInfo.CREATOR. canHandleComplete answers through an int that the Proxy turns back into a
 * boolean, while handleComplete's reply holds only the exception header. asInterface returns the
 * local Stub when both ends share a process.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.info.DownloadInfo;

public interface IDownloadCompleteAidlHandler extends IInterface {

    void handleComplete(DownloadInfo downloadInfo) throws RemoteException;

    boolean canHandleComplete(DownloadInfo downloadInfo) throws RemoteException;


    abstract class Stub extends Binder implements IDownloadCompleteAidlHandler {

        public static class Proxy implements IDownloadCompleteAidlHandler {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean canHandleComplete(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    // A null info is sent as the single int 0, and the Stub then passes null to
                    // canHandleComplete.
                    if (downloadInfo != null) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 2 selects canHandleComplete; the numbers follow the Stub's switch, not
                    // the order the methods are declared in.
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // The Stub writes 1 for true and 0 for false.
                    return _result != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void handleComplete(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    if (downloadInfo != null) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make the call block until the remote handleComplete returns, so slow
                    // handling holds up the caller.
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

        /**
         * attachInterface registers this object under the descriptor so queryLocalInterface in
         * asInterface can find it in the same process.
         */
        public Stub() {
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
        }

        public static IDownloadCompleteAidlHandler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj
                        .queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                return iin != null && iin instanceof IDownloadCompleteAidlHandler
                        ? (IDownloadCompleteAidlHandler) iin
                        : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    DownloadInfo _arg0;
                    // Any non-zero flag means a DownloadInfo body follows; this must mirror the
                    // Proxy's write order exactly.
                    if (data.readInt() != 0) {
                        _arg0 = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.handleComplete(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    DownloadInfo _arg0;
                    if (data.readInt() != 0) {
                        _arg0 = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    boolean _result = this.canHandleComplete(_arg0);
                    reply.writeNoException();
                    // The answer is written after writeNoException, so the Proxy reads the header
                    // first and then this int.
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
