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

/** Binder interface of the downloader in the independent process (server side). */
public interface IDownloadAidlService extends IInterface {
    void addEventListener(DownloadParcel downloadParcel) throws RemoteException;
    boolean canRetry(int id) throws RemoteException;
    void cancelTask(int id) throws RemoteException;
    void cancelTasks(List<String> keys) throws RemoteException;
    boolean checkTask(DownloadInfo info) throws RemoteException;
    void deleteTask(int id) throws RemoteException;
    void enqueueUrls(List<String> keys) throws RemoteException;
    DownloadInfo findTaskByPath(String url, String savePath) throws RemoteException;
    int findTaskId(String url, String savePath) throws RemoteException;
    List<DownloadChunk> getChunks(int id) throws RemoteException;
    int getDownloadState(int id) throws RemoteException;
    DownloadInfo getTask(int id) throws RemoteException;
    DownloadTaskState getTaskHttpClient(int id) throws RemoteException;
    IDownloadAidlFileProvider getTaskInfo(int id) throws RemoteException;
    int getTaskRetries(int id) throws RemoteException;
    ConnectionInfo getTaskSetting(int id) throws RemoteException;
    long getTaskSize(int id) throws RemoteException;
    List<DownloadInfo> getTasksByDir(String key) throws RemoteException;
    List<DownloadInfo> getTasksByKey(String key) throws RemoteException;
    List<DownloadInfo> getTasksByMime(String key) throws RemoteException;
    List<DownloadInfo> getTasksByName(String key) throws RemoteException;
    List<DownloadInfo> getTasksByUrlKey(String key) throws RemoteException;
    boolean hasActiveTasks() throws RemoteException;
    boolean isPaused() throws RemoteException;
    boolean isRunning(int id) throws RemoteException;
    boolean isServiceRunning() throws RemoteException;
    boolean isTaskActive(int id) throws RemoteException;
    boolean isTaskCompleted(int id) throws RemoteException;
    boolean isTaskExists(DownloadInfo info) throws RemoteException;
    boolean isTaskPending(int id) throws RemoteException;
    void pauseTask(int id) throws RemoteException;
    void release() throws RemoteException;
    void removeTask(int id) throws RemoteException;
    void replaceChunks(int id, List<DownloadChunk> list) throws RemoteException;
    void restartTask(int id, int listenerId, DownloadRequestParams listener, int listenerType, boolean notifyEnabled) throws RemoteException;
    void resumeTask(int id) throws RemoteException;
    void setNetworkPolicy(boolean flag) throws RemoteException;
    void setTaskFlag(int id, boolean flag) throws RemoteException;
    void setTaskHidden(int id, boolean flag) throws RemoteException;
    void setTaskOffset(int id, long bytes) throws RemoteException;
    void setTaskPaused(int id, boolean flag) throws RemoteException;
    void setTaskPriority(int id, int value) throws RemoteException;
    void setTaskSetting(int id, ConnectionInfo connectionInfo) throws RemoteException;
    void showNotification(int id, Notification notification) throws RemoteException;
    void startAll() throws RemoteException;
    void startTask(int id, int listenerId, DownloadRequestParams listener, int listenerType, boolean notifyEnabled) throws RemoteException;
    void startTaskForced(int id, int listenerId, DownloadRequestParams listener, int listenerType, boolean notifyEnabled, boolean flag) throws RemoteException;
    void stopTask(int id) throws RemoteException;
    void updateBytes(int id, int chunkIndex, int hostIndex, long offset) throws RemoteException;
    void updateChunk(DownloadChunk downloadChunk) throws RemoteException;
    void updateChunks(int id, List<DownloadChunk> list) throws RemoteException;
    void updateProgress(int id, int chunkIndex, int hostIndex, int status) throws RemoteException;
    void updateTask(DownloadAidlTask downloadAidlTask) throws RemoteException;
    void updateTaskHidden(int id, boolean flag) throws RemoteException;
    void updateTaskSize(int id, int chunkIndex, long offset) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadAidlService {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.IDownloadAidlService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Same-process binders only: the independent-process path runs in this process here. */
        public static IDownloadAidlService asInterface(IBinder binder) {
            return binder == null ? null : (IDownloadAidlService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
