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
    boolean canRetry(int value) throws RemoteException;
    void cancelTask(int value) throws RemoteException;
    void cancelTasks(List<String> list) throws RemoteException;
    boolean checkTask(DownloadInfo info) throws RemoteException;
    void deleteTask(int value) throws RemoteException;
    void enqueueUrls(List<String> list) throws RemoteException;
    DownloadInfo findTaskByPath(String string, String string1) throws RemoteException;
    int findTaskId(String string, String string1) throws RemoteException;
    List<DownloadChunk> getChunks(int value) throws RemoteException;
    int getDownloadState(int value) throws RemoteException;
    DownloadInfo getTask(int value) throws RemoteException;
    DownloadTaskState getTaskHttpClient(int value) throws RemoteException;
    IDownloadAidlFileProvider getTaskInfo(int value) throws RemoteException;
    int getTaskRetries(int value) throws RemoteException;
    ConnectionInfo getTaskSetting(int value) throws RemoteException;
    long getTaskSize(int value) throws RemoteException;
    List<DownloadInfo> getTasksByDir(String string) throws RemoteException;
    List<DownloadInfo> getTasksByKey(String string) throws RemoteException;
    List<DownloadInfo> getTasksByMime(String string) throws RemoteException;
    List<DownloadInfo> getTasksByName(String string) throws RemoteException;
    List<DownloadInfo> getTasksByUrlKey(String string) throws RemoteException;
    boolean hasActiveTasks() throws RemoteException;
    boolean isPaused() throws RemoteException;
    boolean isRunning(int value) throws RemoteException;
    boolean isServiceRunning() throws RemoteException;
    boolean isTaskActive(int value) throws RemoteException;
    boolean isTaskCompleted(int value) throws RemoteException;
    boolean isTaskExists(DownloadInfo info) throws RemoteException;
    boolean isTaskPending(int value) throws RemoteException;
    void pauseTask(int value) throws RemoteException;
    void release() throws RemoteException;
    void removeTask(int value) throws RemoteException;
    void replaceChunks(int value, List<DownloadChunk> list) throws RemoteException;
    void restartTask(int value, int value1, DownloadRequestParams downloadRequestParams, int value3, boolean value4) throws RemoteException;
    void resumeTask(int value) throws RemoteException;
    void setNetworkPolicy(boolean value) throws RemoteException;
    void setTaskFlag(int value, boolean value1) throws RemoteException;
    void setTaskHidden(int value, boolean value1) throws RemoteException;
    void setTaskOffset(int value, long value1) throws RemoteException;
    void setTaskPaused(int value, boolean value1) throws RemoteException;
    void setTaskPriority(int value, int value1) throws RemoteException;
    void setTaskSetting(int value, ConnectionInfo connectionInfo) throws RemoteException;
    void showNotification(int value, Notification notification) throws RemoteException;
    void startAll() throws RemoteException;
    void startTask(int value, int value1, DownloadRequestParams downloadRequestParams, int value3, boolean value4) throws RemoteException;
    void startTaskForced(int value, int value1, DownloadRequestParams downloadRequestParams, int value3, boolean value4, boolean value5) throws RemoteException;
    void stopTask(int value) throws RemoteException;
    void updateBytes(int value, int value1, int value2, long value3) throws RemoteException;
    void updateChunk(DownloadChunk downloadChunk) throws RemoteException;
    void updateChunks(int value, List<DownloadChunk> list) throws RemoteException;
    void updateProgress(int value, int value1, int value2, int value3) throws RemoteException;
    void updateTask(DownloadAidlTask downloadAidlTask) throws RemoteException;
    void updateTaskHidden(int value, boolean value1) throws RemoteException;
    void updateTaskSize(int value, int value1, long value2) throws RemoteException;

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
