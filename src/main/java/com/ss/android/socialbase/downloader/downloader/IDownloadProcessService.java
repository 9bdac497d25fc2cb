package com.ss.android.socialbase.downloader.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import android.app.Notification;
import com.ss.android.socialbase.downloader.aidl.ConnectionInfo;
import com.ss.android.socialbase.downloader.aidl.DownloadParcel;
import com.ss.android.socialbase.downloader.aidl.DownloadRequestParams;
import com.ss.android.socialbase.downloader.aidl.DownloadTaskState;
import com.ss.android.socialbase.downloader.aidl.IDownloadAidlFileProvider;
import com.ss.android.socialbase.downloader.info.DownloadAidlTask;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

/** Binder interface of the downloader in the independent process (client side). */
public interface IDownloadProcessService extends IInterface {
    boolean canRetry(int value) throws RemoteException;
    boolean checkTask(DownloadInfo info) throws RemoteException;
    void enqueueUrls(List<String> list) throws RemoteException;
    List<DownloadChunk> getChunks(int value) throws RemoteException;
    DownloadInfo getTask(int value) throws RemoteException;
    IDownloadAidlFileProvider getTaskConfig(int value) throws RemoteException;
    DownloadTaskState getTaskHttpClient(int value) throws RemoteException;
    int getTaskRetries(int value) throws RemoteException;
    ConnectionInfo getTaskSetting(int value) throws RemoteException;
    long getTaskSize(int value) throws RemoteException;
    int getTaskStatus(int value) throws RemoteException;
    List<DownloadInfo> getTasksByDir(String string) throws RemoteException;
    List<DownloadInfo> getTasksByKey(String string) throws RemoteException;
    List<DownloadInfo> getTasksByMime(String string) throws RemoteException;
    List<DownloadInfo> getTasksByName(String string) throws RemoteException;
    List<DownloadInfo> getTasksByUrl(String string) throws RemoteException;
    boolean hasUnfinishedTasks() throws RemoteException;
    boolean isDownloading(int value) throws RemoteException;
    boolean isServiceRunning() throws RemoteException;
    boolean isTaskActive(int value) throws RemoteException;
    boolean isTaskCompleted(int value) throws RemoteException;
    boolean isTaskPending(int value) throws RemoteException;
    void keepData(List<String> list) throws RemoteException;
    void notifyFailure(int value) throws RemoteException;
    void onProgress(int value, int value1, long value2) throws RemoteException;
    void pauseTask(int value) throws RemoteException;
    void removeTask(int value) throws RemoteException;
    void replaceChunks(int value, List<DownloadChunk> list) throws RemoteException;
    void reportError(DownloadParcel downloadParcel) throws RemoteException;
    void resumeTask(int value) throws RemoteException;
    void setKeepAlive(boolean value) throws RemoteException;
    void setRemoteValue(int value) throws RemoteException;
    void setTaskHidden(int value, boolean value1) throws RemoteException;
    void setTaskOffset(int value, long value1) throws RemoteException;
    void setTaskPaused(int value, boolean value1) throws RemoteException;
    void setTaskPriority(int value, int value1) throws RemoteException;
    void setTaskSetting(int value, ConnectionInfo connectionInfo) throws RemoteException;
    void showNotification(int value, Notification notification) throws RemoteException;
    void startAll() throws RemoteException;
    void startTask(int value, int value1, DownloadRequestParams downloadRequestParams, int value3, boolean value4) throws RemoteException;
    void startTask(int value, int value1, DownloadRequestParams downloadRequestParams, int value3, boolean value4, boolean value5) throws RemoteException;
    void startTaskForced(int value, int value1, DownloadRequestParams downloadRequestParams, int value3, boolean value4) throws RemoteException;
    void stopAll() throws RemoteException;
    void stopTask(int value) throws RemoteException;
    void tryDownload(DownloadAidlTask downloadAidlTask) throws RemoteException;
    void updateBytes(int value, int value1, int value2, long value3) throws RemoteException;
    void updateChunk(DownloadChunk downloadChunk) throws RemoteException;
    void updateChunks(int value, List<DownloadChunk> list) throws RemoteException;
    void updateProgress(int value, int value1, int value2, int value3) throws RemoteException;
    void updateTask(DownloadInfo info) throws RemoteException;
    void updateTaskFlag(int value, boolean value1) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadProcessService {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.IDownloadProcessService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Same-process binders only: the independent-process path runs in this process here. */
        public static IDownloadProcessService asInterface(IBinder binder) {
            return binder == null ? null : (IDownloadProcessService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
