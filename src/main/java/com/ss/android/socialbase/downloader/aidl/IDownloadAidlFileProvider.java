/*
 * Lets another process turn a save directory and file name into a Uri over Binder.
 * Proxy.getFileUri writes both strings in order, sends transaction 1 and decodes a nullable Uri
 * from the reply. Stub.onTransact reads the strings back, calls the implementation and writes the
 * result behind a presence flag. asInterface returns the Stub itself within one process and wraps
 * the binder in a Proxy otherwise.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadAidlFileProvider extends IInterface {

    Uri getFileUri(String savePath, String saveName) throws RemoteException;


    abstract class Stub extends Binder implements IDownloadAidlFileProvider {

        public static class Proxy implements IDownloadAidlFileProvider {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public Uri getFileUri(String savePath, String saveName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
                    // Strings are written and read in the same order, savePath then saveName; a
                    // null string crosses as null.
                    _data.writeString(savePath);
                    _data.writeString(saveName);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    Uri _result;
                    // A zero flag means the implementation returned null, so callers must handle a
                    // null Uri; any non-zero flag is followed by the Uri's parcel body.
                    if (_reply.readInt() != 0) {
                        _result = Uri.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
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
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
        }

        public static IDownloadAidlFileProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj
                        .queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
                return iin != null && iin instanceof IDownloadAidlFileProvider
                        ? (IDownloadAidlFileProvider) iin
                        : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider");
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    Uri _result = this.getFileUri(_arg0, _arg1);
                    // writeNoException must precede the result so the Proxy's readException
                    // consumes the header and then lands on the flag.
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // The flag value 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking
                        // the Uri as a return value; the Proxy reads it back with Uri.CREATOR.
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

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
