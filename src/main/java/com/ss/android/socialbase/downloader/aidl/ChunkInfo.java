package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;


/** Binder form of ProgressFilter: asks whether there is disk space for a download. */
public interface ChunkInfo extends IInterface {
    boolean checkSpace(long needed, long available, IDownloadDiskSpaceAidlCallback callback) throws RemoteException;

    abstract class ChunkInfoStub extends Binder implements ChunkInfo {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlHandler";

        public ChunkInfoStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Same-process binders only: the independent-process path runs in this process here. */
        public static ChunkInfo asInterface(IBinder binder) {
            return binder == null ? null : (ChunkInfo) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
