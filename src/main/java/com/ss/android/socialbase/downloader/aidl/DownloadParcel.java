package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;


/** Binder form of DownloadProcessListener. */
public interface DownloadParcel extends IInterface {
    void onMessage(int id, int value) throws RemoteException;

    abstract class Stub extends Binder implements DownloadParcel {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadProcessListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Same-process binders only: the independent-process path runs in this process here. */
        public static DownloadParcel asInterface(IBinder binder) {
            return binder == null ? null : (DownloadParcel) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
