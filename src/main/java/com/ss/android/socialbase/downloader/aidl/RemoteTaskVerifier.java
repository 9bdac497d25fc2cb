package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;


/** Binder form of TaskVerifier. */
public interface RemoteTaskVerifier extends IInterface {
    boolean verify(RemoteStringListReceiver remoteStringListReceiver) throws RemoteException;

    abstract class RetryPolicyStub extends Binder implements RemoteTaskVerifier {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCalculator";

        public RetryPolicyStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Same-process binders only: the independent-process path runs in this process here. */
        public static RemoteTaskVerifier asInterface(IBinder binder) {
            return binder == null ? null : (RemoteTaskVerifier) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
