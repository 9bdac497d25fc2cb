/*
 * Exposes one download task across processes through Binder. The nested stub is the receiving
 * side: onTransact maps each transaction code to the matching getter and writes its result into
 * the reply parcel. The proxy is the calling side: each method writes the interface token and any
 * arguments, sends a synchronous transaction with the same code, and reads the result back in the
 * same order. asInterface picks between the local object and a new proxy, so callers use one type
 * either way.
 */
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
 * Every method can throw RemoteException because, through the proxy, each call is a cross-process
 * transaction. getTaskInfo returns a DownloadInfo sent by value, and getTaskStatus returns an int.
 * The other getters return objects that travel as binders.
 */
public interface DownloadAidlTask extends IInterface {

    DownloadInfo getTaskInfo() throws RemoteException;
    IChunkCntCalculator getProgressReporter() throws RemoteException;
    int getTaskStatus(int status) throws RemoteException;
    /**
     * The two overloads travel as different transaction codes: 4 carries two ints and 5 carries
     * one. The receiver tells them apart by code, not by argument count.
     */
    DownloadRequestParams getSpeedInfo(int status, int index) throws RemoteException;
    DownloadRequestParams getSpeedInfo(int status) throws RemoteException;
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
     * Implementations extend this class and supply the fifteen getters; the Binder base class
     * delivers incoming remote calls to onTransact.
     */
    public abstract static class DownloadAidlStub extends Binder implements DownloadAidlTask {

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so the object handed to another process is this
            // instance.
            return this;
        }

        public DownloadAidlStub() {
            // Registering the descriptor lets queryLocalInterface find this object in the same
            // process. The string must equal the one used by enforceInterface and
            // writeInterfaceToken, or every call fails the token check.
            attachInterface(this, "com.ss.android.socialbase.downloader.model.DownloadAidlTask");
        }

        /**
         * Example: for a binder from this process, the stub itself is returned and calls run
         * directly with no parceling. A binder from another process has no local interface, so a
         * proxy wraps it.
         */
        public static DownloadAidlTask asInterface(IBinder binder) {
            // A null binder maps to a null interface rather than to a proxy around nothing.
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
            // A local object registered under the same descriptor that does not implement this
            // interface fails the instanceof check and falls through to a proxy.
            if (iInterface != null && iInterface instanceof DownloadAidlTask) {
                return (DownloadAidlTask) iInterface;
            }
            return new DownloadAidlTask.DownloadAidlStub.DownloadAidlProxy(binder);
        }

        /**
         * Each handled code checks the interface token, calls the getter, writes the no-exception
         * marker and then writes the result. The proxy reads in that same order, so reordering the
         * writes would corrupt what the caller reads.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default: {
                    // Codes not listed here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
                // Binder interface descriptor query
                case 1598968902: {
                    reply.writeString("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    return true;
                }
                // Codes 15 down to 2 return binder-backed objects. A null result is written as a
                // null binder, which is how the caller learns there is no object.
                case 15: {
                    // enforceInterface throws SecurityException when the caller's token is not
                    // this descriptor, so a parcel meant for another interface is rejected before
                    // any getter runs.
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    IDownloadCompleteAidlHandler iDownloadCompleteAidlHandler = this.getSubTaskInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(iDownloadCompleteAidlHandler != null ? iDownloadCompleteAidlHandler.asBinder() : null);
                    return true;
                }
                case 14: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    IDownloadAidlFileProvider iDownloadAidlFileProvider = this.getSegmentInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(iDownloadAidlFileProvider != null ? iDownloadAidlFileProvider.asBinder() : null);
                    return true;
                }
                case 13: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    IDownloadAidlMonitorDepend iDownloadAidlMonitorDepend = this.getFileInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(iDownloadAidlMonitorDepend != null ? iDownloadAidlMonitorDepend.asBinder() : null);
                    return true;
                }
                case 12: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    ChunkInfo chunkInfo = this.getChunkInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(chunkInfo != null ? chunkInfo.asBinder() : null);
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    HeaderInfo headerInfo = this.getHeaderInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(headerInfo != null ? headerInfo.asBinder() : null);
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    RemoteTaskVerifier remoteTaskVerifier = this.getRetryPolicy();
                    reply.writeNoException();
                    reply.writeStrongBinder(remoteTaskVerifier != null ? remoteTaskVerifier.asBinder() : null);
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    IDownloadAidlDepend iDownloadAidlDepend = this.getEventInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(iDownloadAidlDepend != null ? iDownloadAidlDepend.asBinder() : null);
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    IDownloadAidlInterceptor iDownloadAidlInterceptor = this.getStorageInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(iDownloadAidlInterceptor != null ? iDownloadAidlInterceptor.asBinder() : null);
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    DownloadTaskState downloadTaskState = this.getResponseInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(downloadTaskState != null ? downloadTaskState.asBinder() : null);
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    ConnectionInfo connectionInfo = this.getConnectionInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(connectionInfo != null ? connectionInfo.asBinder() : null);
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    // This is the one-argument overload: the status is the only value in the data
                    // parcel after the token.
                    DownloadRequestParams downloadRequestParams = this.getSpeedInfo(data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(downloadRequestParams != null ? downloadRequestParams.asBinder() : null);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    // Java evaluates arguments left to right, so the first int read becomes status
                    // and the second index, matching the order the proxy writes them.
                    DownloadRequestParams downloadRequestParams = this.getSpeedInfo(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(downloadRequestParams != null ? downloadRequestParams.asBinder() : null);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    // The int from getTaskStatus is written directly with no presence marker, so
                    // the proxy reads it back with a single readInt.
                    int count = this.getTaskStatus(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    IChunkCntCalculator iChunkCntCalculator = this.getProgressReporter();
                    reply.writeNoException();
                    reply.writeStrongBinder(iChunkCntCalculator != null ? iChunkCntCalculator.asBinder() : null);
                    return true;
                }
                // Code 1 has no statements and is the last label, so control leaves the switch and
                // runs the code below. Every other code returns inside the switch, so only
                // getTaskInfo reaches that code.
                case 1: 
            }
            data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
            DownloadInfo downloadInfo = this.getTaskInfo();
            reply.writeNoException();
            // DownloadInfo is sent by value, so a leading 1 or 0 marks whether a parcel follows.
            // For a null task the reply holds only the no-exception header and 0, and the proxy
            // returns null.
            if (downloadInfo != null) {
                reply.writeInt(1);
                // The flag 1 is Parcelable's return-value write flag.
                downloadInfo.writeToParcel(reply, 1);
                return true;
            }
            reply.writeInt(0);
            return true;
        }

        /**
         * Lives in the calling process and turns each method into a transaction on the remote
         * binder. It keeps no state besides that binder.
         */
        public static class DownloadAidlProxy implements DownloadAidlTask {

            /**
             * Set once by the constructor; every call goes through it.
             */
            public IBinder remote;

            public DownloadAidlProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder, not this object, so passing the proxy on hands over
                // the original remote binder.
                return this.remote;
            }

            @Override
            public DownloadInfo getTaskInfo() throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally. That
                // includes the case where transact or readException throws, so a failed call does
                // not leak them.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first because the stub's enforceInterface reads it
                    // before anything else.
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    // Flag 0 makes the call synchronous: the thread blocks until the remote
                    // onTransact has filled the reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows an exception written by the remote side. After a normal return it
                    // consumes the no-exception header, so the payload reads start at the right
                    // place.
                    reply.readException();
                    // Example: a reply of 1 followed by the DownloadInfo fields is rebuilt through
                    // CREATOR, while a reply of 0 returns null.
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IChunkCntCalculator getProgressReporter() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // readStrongBinder mirrors the writeStrongBinder in the stub's case 2. The
                    // binder is then turned into the typed interface through that type's
                    // asInterface.
                    return IChunkCntCalculator.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getTaskStatus(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    // The argument follows the token, matching the single readInt in the stub's
                    // case 3.
                    data.writeInt(status);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadRequestParams getSpeedInfo(int status, int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    // status is written before index, and the stub's case 4 relies on that order.
                    // Swapping these writes would swap the two values on the receiving side.
                    data.writeInt(status);
                    data.writeInt(index);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return DownloadRequestParams.SpeedInfoStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadRequestParams getSpeedInfo(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    data.writeInt(status);
                    // Code 5 selects the one-argument overload. Sending this through code 4 would
                    // leave the stub reading a second int that was never written.
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return DownloadRequestParams.SpeedInfoStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ConnectionInfo getConnectionInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    return ConnectionInfo.ConnectionInfoStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadTaskState getResponseInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return DownloadTaskState.ResponseInfoStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IDownloadAidlInterceptor getStorageInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    return IDownloadAidlInterceptor.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IDownloadAidlDepend getEventInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return IDownloadAidlDepend.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public RemoteTaskVerifier getRetryPolicy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    // Codes are fixed per method, here 10 for getRetryPolicy. A stub and a proxy
                    // built with different code assignments would reach the wrong getter on the
                    // remote side.
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    return RemoteTaskVerifier.RetryPolicyStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public HeaderInfo getHeaderInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    return HeaderInfo.HeaderInfoStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ChunkInfo getChunkInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                    return ChunkInfo.ChunkInfoStub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IDownloadAidlMonitorDepend getFileInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    return IDownloadAidlMonitorDepend.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IDownloadAidlFileProvider getSegmentInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    return IDownloadAidlFileProvider.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IDownloadCompleteAidlHandler getSubTaskInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
                    // Code 15 is the highest code the stub handles, so a new method needs a new
                    // code on both sides.
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                    return IDownloadCompleteAidlHandler.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

}
