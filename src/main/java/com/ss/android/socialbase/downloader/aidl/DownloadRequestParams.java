package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

/** Binder form of a task listener. */
public interface DownloadRequestParams extends IInterface {
    int getId() throws RemoteException;
    void onCanceled(DownloadInfo info) throws RemoteException;
    void onFailed(DownloadInfo info, DownloadException e) throws RemoteException;
    void onFirstStart(DownloadInfo info) throws RemoteException;
    void onFirstSuccess(DownloadInfo info) throws RemoteException;
    void onPause(DownloadInfo info) throws RemoteException;
    void onPrepare(DownloadInfo info) throws RemoteException;
    void onProgress(DownloadInfo info) throws RemoteException;
    void onRetry(DownloadInfo info, DownloadException e) throws RemoteException;
    void onRetryDelay(DownloadInfo info, DownloadException e) throws RemoteException;
    void onStart(DownloadInfo info) throws RemoteException;
    void onSuccess(DownloadInfo info) throws RemoteException;
    void onWaitingComplete(DownloadInfo info) throws RemoteException;

    abstract class SpeedInfoStub extends Binder implements DownloadRequestParams {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadAidlListener";

        public SpeedInfoStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Same-process binders only: the independent-process path runs in this process here. */
        public static DownloadRequestParams asInterface(IBinder binder) {
            return binder == null ? null : (DownloadRequestParams) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
