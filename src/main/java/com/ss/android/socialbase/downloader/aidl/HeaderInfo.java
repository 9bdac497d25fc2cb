package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;


/** Binder form of ChunkLengthProvider. */
public interface HeaderInfo extends IInterface {
    long getChunkLength(int chunkIndex, int chunkCount) throws RemoteException;

    abstract class HeaderInfoStub extends Binder implements HeaderInfo {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IChunkAdjustCalculatorAidl";

        public HeaderInfoStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Same-process binders only: the independent-process path runs in this process here. */
        public static HeaderInfo asInterface(IBinder binder) {
            return binder == null ? null : (HeaderInfo) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
