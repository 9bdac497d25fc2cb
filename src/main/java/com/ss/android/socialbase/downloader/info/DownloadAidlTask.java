package com.ss.android.socialbase.downloader.info;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.aidl.ConnectionInfo;
import com.ss.android.socialbase.downloader.aidl.DownloadRequestParams;
import com.ss.android.socialbase.downloader.aidl.DownloadTaskState;
import com.ss.android.socialbase.downloader.aidl.HeaderInfo;
import com.ss.android.socialbase.downloader.aidl.IChunkCntCalculator;
import com.ss.android.socialbase.downloader.aidl.IDownloadAidlDepend;
import com.ss.android.socialbase.downloader.aidl.IDownloadAidlFileProvider;
import com.ss.android.socialbase.downloader.aidl.IDownloadAidlInterceptor;
import com.ss.android.socialbase.downloader.aidl.IDownloadAidlMonitorDepend;
import com.ss.android.socialbase.downloader.aidl.IDownloadCompleteAidlHandler;
import com.ss.android.socialbase.downloader.aidl.ChunkInfo;
import com.ss.android.socialbase.downloader.aidl.RemoteTaskVerifier;

/**
 * Binder interface for a download task. Each method maps to a transaction code in declaration
 * order, from 1 for getTaskInfo up to 15 for getSubTaskInfo. The stub and the proxy below must
 * agree on these codes, on the reply layout and on the descriptor string.
 */
public interface DownloadAidlTask extends IInterface {

    DownloadInfo getTaskInfo() throws RemoteException;
    IChunkCntCalculator getProgressReporter() throws RemoteException;
    int getTaskStatus(int n) throws RemoteException;
    DownloadRequestParams getSpeedInfo(int n, int n1) throws RemoteException;
    DownloadRequestParams getSpeedInfo(int n) throws RemoteException;
    ConnectionInfo getConnectionInfo() throws RemoteException;
    DownloadTaskState getResponseInfo() throws RemoteException;
    IDownloadAidlInterceptor getStorageInfo() throws RemoteException;
    IDownloadAidlDepend getEventInfo() throws RemoteException;
    RemoteTaskVerifier getRetryPolicy() throws RemoteException;
    HeaderInfo getHeaderInfo() throws RemoteException;
    ChunkInfo getChunkInfo() throws RemoteException;
    IDownloadAidlMonitorDepend getFileInfo() throws RemoteException;
    IDownloadAidlFileProvider getSegmentInfo() throws RemoteException;
    IDownloadCompleteAidlHandler getSubTaskInfo() throws RemoteException;

    /**
     * Server side: a subclass implements the getters, and incoming binder calls are dispatched to
     * them through onTransact.
     */
    public abstract static class DownloadAidlStub extends Binder implements DownloadAidlTask {

        @Override
        public IBinder asBinder() {
            return this;
        }

        public DownloadAidlStub() {
            // Registers this object under the descriptor so queryLocalInterface in the same
            // process returns it. The string must match every enforceInterface and
            // writeInterfaceToken call, or same-process callers get a proxy and remote calls are
            // rejected.
            attachInterface(this, "com.ss.android.socialbase.downloader.model.DownloadAidlTask");
        }

        public static DownloadAidlTask asInterface(IBinder binder) {
            // A null binder maps to null rather than to a proxy, so callers must check the result.
            if (binder == null) {
                return null;
            }
            // A binder from this process resolves to the object itself, so calls skip parceling
            // entirely. A binder from another process gets wrapped in a proxy.
            IInterface iInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
            if (iInterface != null && iInterface instanceof DownloadAidlTask) {
                return (DownloadAidlTask) iInterface;
            }
            return new DownloadAidlTask.DownloadAidlStub.DownloadAidlProxy(binder);
        }

        @Override
        public boolean onTransact(int n, Parcel parcel, Parcel parcel1, int n1) throws RemoteException {
            // Codes without a case go to Binder's default handling. Code 1 has no case body and
            // falls out of the switch to the getTaskInfo handling at the end. Every other case
            // returns, so the code after the switch runs only for code 1.
            switch (n) {
                default: {
                    return super.onTransact(n, parcel, parcel1, n1);
                }
                // Binder interface descriptor query
                case 1598968902: {
                    // This reply carries only the descriptor. There is no token check on the
                    // request and no exception marker, unlike every other code.
                    parcel1.writeString("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    return true;
                }
                case 15: {
                    // Checks the interface token the proxy wrote first. A mismatch throws before
                    // the method runs; every case below does the same.
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    IDownloadCompleteAidlHandler iDownloadCompleteAidlHandler = this.getSubTaskInfo();
                    // Each reply starts with the no-exception marker, which the proxy consumes
                    // with readException before it reads the result.
                    parcel1.writeNoException();
                    // Interfaces cross as strong binders. A null result is still written as a null
                    // binder, so the reply layout stays fixed and the proxy always finds one
                    // binder to read.
                    parcel1.writeStrongBinder(iDownloadCompleteAidlHandler != null ? iDownloadCompleteAidlHandler.asBinder() : null);
                    return true;
                }
                case 14: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    IDownloadAidlFileProvider iDownloadAidlFileProvider = this.getSegmentInfo();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(iDownloadAidlFileProvider != null ? iDownloadAidlFileProvider.asBinder() : null);
                    return true;
                }
                case 13: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    IDownloadAidlMonitorDepend iDownloadAidlMonitorDepend = this.getFileInfo();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(iDownloadAidlMonitorDepend != null ? iDownloadAidlMonitorDepend.asBinder() : null);
                    return true;
                }
                case 12: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    ChunkInfo chunkInfo = this.getChunkInfo();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(chunkInfo != null ? chunkInfo.asBinder() : null);
                    return true;
                }
                case 11: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    HeaderInfo headerInfo = this.getHeaderInfo();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(headerInfo != null ? headerInfo.asBinder() : null);
                    return true;
                }
                case 10: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    RemoteTaskVerifier remoteTaskVerifier = this.getRetryPolicy();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(remoteTaskVerifier != null ? remoteTaskVerifier.asBinder() : null);
                    return true;
                }
                case 9: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    IDownloadAidlDepend iDownloadAidlDepend = this.getEventInfo();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(iDownloadAidlDepend != null ? iDownloadAidlDepend.asBinder() : null);
                    return true;
                }
                case 8: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    IDownloadAidlInterceptor iDownloadAidlInterceptor = this.getStorageInfo();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(iDownloadAidlInterceptor != null ? iDownloadAidlInterceptor.asBinder() : null);
                    return true;
                }
                case 7: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    DownloadTaskState downloadTaskState = this.getResponseInfo();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(downloadTaskState != null ? downloadTaskState.asBinder() : null);
                    return true;
                }
                case 6: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    ConnectionInfo connectionInfo = this.getConnectionInfo();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(connectionInfo != null ? connectionInfo.asBinder() : null);
                    return true;
                }
                case 5: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    DownloadRequestParams downloadRequestParams = this.getSpeedInfo(parcel.readInt());
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(downloadRequestParams != null ? downloadRequestParams.asBinder() : null);
                    return true;
                }
                case 4: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    // Java evaluates arguments left to right, so the first int read becomes n and
                    // the second n1, matching the order the proxy writes them.
                    DownloadRequestParams downloadRequestParams = this.getSpeedInfo(parcel.readInt(), parcel.readInt());
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(downloadRequestParams != null ? downloadRequestParams.asBinder() : null);
                    return true;
                }
                case 3: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    int n2 = this.getTaskStatus(parcel.readInt());
                    parcel1.writeNoException();
                    parcel1.writeInt(n2);
                    return true;
                }
                case 2: {
                    parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    IChunkCntCalculator iChunkCntCalculator = this.getProgressReporter();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(iChunkCntCalculator != null ? iChunkCntCalculator.asBinder() : null);
                    return true;
                }
                case 1: 
            }
            // The token check and the no-exception marker follow the same rules as the other
            // codes. Only the payload format differs.
            parcel.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
            DownloadInfo downloadInfo = this.getTaskInfo();
            parcel1.writeNoException();
            // Null-marker layout: 1 followed by the parcelled info, or 0 alone. The proxy reads
            // this int before deciding whether to unparcel anything.
            if (downloadInfo != null) {
                parcel1.writeInt(1);
                // Flag 1 is the return-value write flag, since the object is written as a method
                // result.
                downloadInfo.writeToParcel(parcel1, 1);
                return true;
            }
            parcel1.writeInt(0);
            return true;
        }

        /**
         * Client side: writes the token and arguments, sends them to the remote binder, and reads
         * the reply in exactly the layout onTransact writes.
         */
        public static class DownloadAidlProxy implements DownloadAidlTask {

            public IBinder remote;

            public DownloadAidlProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder rather than the proxy, so passing this interface on
                // hands over the original remote object.
                return this.remote;
            }

            @Override
            public DownloadInfo getTaskInfo() throws RemoteException {
                // Request and reply parcels come from the shared pool and go back to it in the
                // finally block.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    // Flag 0 makes the call synchronous: it blocks until the other side has filled
                    // the reply.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows an exception the remote side reported. This must come before any
                    // payload read, because the reply starts with that marker.
                    obtain2.readException();
                    // Mirrors the stub's 1/0 marker: 0 yields null, and anything else is
                    // unparcelled with the CREATOR.
                    DownloadInfo downloadInfo = obtain2.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(obtain2) : null;
                    return downloadInfo;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IChunkCntCalculator getProgressReporter() throws RemoteException {
                IChunkCntCalculator iChunkCntCalculator = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    // The stub sends a null binder when it has no object, so this result may be
                    // null.
                    iChunkCntCalculator = IChunkCntCalculator.Stub.asInterface(obtain2.readStrongBinder());
                    return iChunkCntCalculator;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int getTaskStatus(int n) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    // Arguments follow the interface token in the order the stub reads them back.
                    obtain.writeInt(n);
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    int n2 = obtain2.readInt();
                    return n2;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadRequestParams getSpeedInfo(int n, int n2) throws RemoteException {
                DownloadRequestParams downloadRequestParams = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    obtain.writeInt(n);
                    obtain.writeInt(n2);
                    // Code 4 is the two-argument overload and code 5 the one-argument one.
                    // Swapping them would make the stub read the wrong number of ints.
                    this.remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    // The reply layout is the same for both overloads: one binder, wrapped on this
                    // side.
                    downloadRequestParams = DownloadRequestParams.SpeedInfoStub.asInterface(obtain2.readStrongBinder());
                    return downloadRequestParams;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadRequestParams getSpeedInfo(int n) throws RemoteException {
                DownloadRequestParams downloadRequestParams = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    obtain.writeInt(n);
                    // Only one int follows the token, matching the single readInt in case 5.
                    this.remote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    downloadRequestParams = DownloadRequestParams.SpeedInfoStub.asInterface(obtain2.readStrongBinder());
                    return downloadRequestParams;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public ConnectionInfo getConnectionInfo() throws RemoteException {
                ConnectionInfo connectionInfo = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                    connectionInfo = ConnectionInfo.ConnectionInfoStub.asInterface(obtain2.readStrongBinder());
                    return connectionInfo;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadTaskState getResponseInfo() throws RemoteException {
                DownloadTaskState downloadTaskState = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(7, obtain, obtain2, 0);
                    obtain2.readException();
                    downloadTaskState = DownloadTaskState.ResponseInfoStub.asInterface(obtain2.readStrongBinder());
                    return downloadTaskState;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadAidlInterceptor getStorageInfo() throws RemoteException {
                IDownloadAidlInterceptor iDownloadAidlInterceptor = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(8, obtain, obtain2, 0);
                    obtain2.readException();
                    iDownloadAidlInterceptor = IDownloadAidlInterceptor.Stub.asInterface(obtain2.readStrongBinder());
                    return iDownloadAidlInterceptor;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadAidlDepend getEventInfo() throws RemoteException {
                IDownloadAidlDepend iDownloadAidlDepend = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(9, obtain, obtain2, 0);
                    obtain2.readException();
                    iDownloadAidlDepend = IDownloadAidlDepend.Stub.asInterface(obtain2.readStrongBinder());
                    return iDownloadAidlDepend;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public RemoteTaskVerifier getRetryPolicy() throws RemoteException {
                RemoteTaskVerifier remoteTaskVerifier = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(10, obtain, obtain2, 0);
                    obtain2.readException();
                    remoteTaskVerifier = RemoteTaskVerifier.RetryPolicyStub.asInterface(obtain2.readStrongBinder());
                    return remoteTaskVerifier;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public HeaderInfo getHeaderInfo() throws RemoteException {
                HeaderInfo headerInfo = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(11, obtain, obtain2, 0);
                    obtain2.readException();
                    headerInfo = HeaderInfo.HeaderInfoStub.asInterface(obtain2.readStrongBinder());
                    return headerInfo;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public ChunkInfo getChunkInfo() throws RemoteException {
                ChunkInfo chunkInfo = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(12, obtain, obtain2, 0);
                    obtain2.readException();
                    chunkInfo = ChunkInfo.ChunkInfoStub.asInterface(obtain2.readStrongBinder());
                    return chunkInfo;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadAidlMonitorDepend getFileInfo() throws RemoteException {
                IDownloadAidlMonitorDepend iDownloadAidlMonitorDepend = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(13, obtain, obtain2, 0);
                    obtain2.readException();
                    iDownloadAidlMonitorDepend = IDownloadAidlMonitorDepend.Stub.asInterface(obtain2.readStrongBinder());
                    return iDownloadAidlMonitorDepend;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadAidlFileProvider getSegmentInfo() throws RemoteException {
                IDownloadAidlFileProvider iDownloadAidlFileProvider = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(14, obtain, obtain2, 0);
                    obtain2.readException();
                    iDownloadAidlFileProvider = IDownloadAidlFileProvider.Stub.asInterface(obtain2.readStrongBinder());
                    return iDownloadAidlFileProvider;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadCompleteAidlHandler getSubTaskInfo() throws RemoteException {
                IDownloadCompleteAidlHandler iDownloadCompleteAidlHandler = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(15, obtain, obtain2, 0);
                    obtain2.readException();
                    iDownloadCompleteAidlHandler = IDownloadCompleteAidlHandler.Stub.asInterface(obtain2.readStrongBinder());
                    return iDownloadCompleteAidlHandler;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

    }

}
