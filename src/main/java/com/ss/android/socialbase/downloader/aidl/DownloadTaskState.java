package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.info.DownloadInfo;

/** Binder form of DownloadDetail. */
public interface DownloadTaskState extends IInterface {
    boolean canRestart(DownloadInfo info) throws RemoteException;
    boolean canResume(DownloadInfo info) throws RemoteException;
    boolean canStart(DownloadInfo info) throws RemoteException;

    abstract class ResponseInfoStub extends Binder implements DownloadTaskState {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadAidlForbiddenHandler";

        public ResponseInfoStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Same-process binders only: the independent-process path runs in this process here. */
        public static DownloadTaskState asInterface(IBinder binder) {
            return binder == null ? null : (DownloadTaskState) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
