package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.info.DownloadInfo;

/** Binder form of DownloadConfig: the process a task may run in, and its events. */
public interface ConnectionInfo extends IInterface {
    String getProcessName() throws RemoteException;
    boolean isAllowed(boolean flag) throws RemoteException;
    void onEvent(int id, DownloadInfo info, String serviceName, String serviceMethod) throws RemoteException;

    abstract class ConnectionInfoStub extends Binder implements ConnectionInfo {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventAidlListener";

        public ConnectionInfoStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Same-process binders only: the independent-process path runs in this process here. */
        public static ConnectionInfo asInterface(IBinder binder) {
            return binder == null ? null : (ConnectionInfo) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
