package com.ss.android.socialbase.downloader.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/** Binder callback that receives the stored tasks (id to info) and chunk lists (id to list). */
public interface SqlCacheCallback extends IInterface {
    void onLoaded(Map infos, Map chunks) throws RemoteException;

    abstract class Callback extends Binder implements SqlCacheCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
