package com.ss.android.socialbase.downloader.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

/** Binder interface of the task store of the downloader process. */
public interface SqlDownloadCache extends IInterface {
    void clearAll() throws RemoteException;
    boolean clearInfo(int id) throws RemoteException;
    boolean deleteInfo(DownloadInfo info) throws RemoteException;
    DownloadInfo findInfo(int id, long bytes) throws RemoteException;
    DownloadInfo getInfo(int id) throws RemoteException;
    DownloadInfo getInfoByTaskIdAndTime(int id, long bytes) throws RemoteException;
    boolean hasAnyTasks() throws RemoteException;
    boolean hasPendingTasks() throws RemoteException;
    void insertInfo(DownloadInfo info) throws RemoteException;
    void insertSegment(DownloadChunk downloadChunk) throws RemoteException;
    void insertSegments(int id, List<DownloadChunk> list) throws RemoteException;
    List<DownloadInfo> listInfosByStatus(String key) throws RemoteException;
    List<DownloadInfo> listInfosByUrl(String key) throws RemoteException;
    List<DownloadChunk> listSegments(int id) throws RemoteException;
    DownloadInfo loadInfo(int id) throws RemoteException;
    DownloadInfo queryInfo(int id) throws RemoteException;
    DownloadInfo queryInfoAtTime(int id, long bytes) throws RemoteException;
    List<DownloadInfo> queryInfoByDomain(String key) throws RemoteException;
    DownloadInfo queryInfoByFlag(int id) throws RemoteException;
    DownloadInfo queryInfoByKeys(int id, long totalBytes, String eTag, String name) throws RemoteException;
    DownloadInfo queryInfoByRange(int id, long bytes) throws RemoteException;
    DownloadInfo queryInfoByStatus(int id) throws RemoteException;
    List<DownloadInfo> queryInfoByTag(String key) throws RemoteException;
    DownloadInfo queryLatestInfo(int id, int value) throws RemoteException;
    boolean removeInfo(int id) throws RemoteException;
    void removeSegments(int id) throws RemoteException;
    void replaceSegments(int id, List<DownloadChunk> list) throws RemoteException;
    void reset() throws RemoteException;
    void setLoadCallback(SqlCacheCallback sqlCacheCallback) throws RemoteException;
    void updateProgress(int id, int chunkIndex, long offset) throws RemoteException;
    void updateSegment(DownloadChunk downloadChunk) throws RemoteException;
    void updateSegmentProgress(int id, int chunkIndex, int hostIndex, long offset) throws RemoteException;
    void updateSegmentRange(int id, int chunkIndex, int hostIndex, int status) throws RemoteException;

    abstract class Stub extends Binder implements SqlDownloadCache {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.db.ISqlDownloadCache";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Same-process binders only: the independent-process path runs in this process here. */
        public static SqlDownloadCache asInterface(IBinder binder) {
            return binder == null ? null : (SqlDownloadCache) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
