package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/** Binder form of StringListReceiver. */
public interface RemoteStringListReceiver extends IInterface {
    boolean isReceived() throws RemoteException;
    void receive(List<String> keys) throws RemoteException;

    abstract class Stub extends Binder implements RemoteStringListReceiver {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Same-process binders only: the independent-process path runs in this process here. */
        public static RemoteStringListReceiver asInterface(IBinder binder) {
            return binder == null ? null : (RemoteStringListReceiver) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
