/*
 * Exposes a local download handler to other processes through an AIDL binder: each incoming call
 * is passed to one handler object that is created with the binder, and the handler's result is
 * returned to the caller. BinderBridge converts parcelable arguments from the caller into local
 * types before the handler sees them. It also wraps some handler results into AIDL types so they
 * can be sent back. DownloadUtils turns integer flags into callback objects. Two calls skip the
 * handler and go to the DownloadManager singleton instead. This class keeps no state beyond the
 * handler reference, so calls can arrive in any order.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.aidl.ConnectionInfo;
import com.ss.android.socialbase.downloader.aidl.DownloadParcel;
import com.ss.android.socialbase.downloader.aidl.DownloadRequestParams;
import com.ss.android.socialbase.downloader.aidl.DownloadTaskState;
import com.ss.android.socialbase.downloader.aidl.IDownloadAidlFileProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadAidlService;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.info.DownloadAidlTask;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

import java.util.List;

/**
 * Binder stub that forwards each call to a local download handler,
 * converting AIDL types where needed.
 */
public class DownloadProcessBinder extends IDownloadAidlService.Stub {
    public static final String TAG = DownloadProcessBinder.class.getSimpleName();
    /**
     * Every handler-backed method uses this handler. It is built once per binder instance with the
     * constructor flag set to true and is final, so all calls on one binder act on the same
     * handler.
     */
    public final IDownloadProxy downloader = new DownloadServiceImpl(true);

    /**
     * Like every handler-backed method in this class, it checks the handler first and falls back
     * to a neutral value: nothing for void calls, null for objects and lists, false for booleans
     * and 0 for numbers. This one passes the id to the handler's retryTask.
     */
    @Override
    public void deleteTask(int downloadId) throws RemoteException {
        if (downloader == null) return;
        downloader.retryTask(downloadId);
    }

    /**
     * BinderBridge.unwrapDownloadInfo turns the incoming parcel into a local value, which goes to
     * the handler's addEventListener.
     */
    @Override
    public void updateTask(DownloadAidlTask downloadAidlTask) throws RemoteException {
        if (downloader == null) return;
        downloader.addEventListener(com.ss.android.socialbase.downloader.ipc.BinderBridge.unwrapDownloadInfo(downloadAidlTask));
    }

    /**
     * The handler's DownloadInfo is returned without conversion. The null fallback means a caller
     * cannot tell a missing handler from an unknown id.
     */
    @Override
    public DownloadInfo getTask(int downloadId) throws RemoteException {
        if (downloader == null) return null;
        return downloader.getTask(downloadId);
    }

    @Override
    public List<DownloadChunk> getChunks(int downloadId) throws RemoteException {
        if (downloader == null) return null;
        return downloader.getChunks(downloadId);
    }

    @Override
    public void cancelTask(int downloadId) throws RemoteException {
        if (downloader == null) return;
        downloader.cancelTask(downloadId);
    }

    @Override
    public boolean isRunning(int downloadId) throws RemoteException {
        if (downloader == null) return false;
        return downloader.isRunning(downloadId);
    }

    /**
     * This reads from the DownloadManager singleton rather than the handler, so it has no null
     * fallback. The int returned is whatever the manager reports for the id.
     */
    @Override
    public int getDownloadState(int downloadId) throws RemoteException {
        return DownloadManager.getInstance().getDownloadState(downloadId);
    }

    @Override
    public boolean isTaskCompleted(int downloadId) throws RemoteException {
        if (downloader == null) return false;
        return downloader.isTaskCompleted(downloadId);
    }

    @Override
    public void pauseTask(int downloadId) throws RemoteException {
        if (downloader == null) return;
        downloader.pauseTask(downloadId);
    }

    /**
     * BinderBridge.wrapNotifyCallback wraps the handler's setting into a ConnectionInfo so it can
     * cross the binder. setTaskSetting performs the reverse unwrap on the way in.
     */
    @Override
    public ConnectionInfo getTaskSetting(int downloadId) throws RemoteException {
        if (downloader == null) return null;
        return com.ss.android.socialbase.downloader.ipc.BinderBridge.wrapNotifyCallback(downloader.getTaskSetting(downloadId));
    }

    @Override
    public boolean isTaskPending(int downloadId) throws RemoteException {
        if (downloader == null) return false;
        return downloader.isTaskPending(downloadId);
    }

    /**
     * This follows the same wrap pattern as getTaskSetting: wrapTaskFilter turns the handler
     * result into a DownloadTaskState before it is returned.
     */
    @Override
    public DownloadTaskState getTaskHttpClient(int downloadId) throws RemoteException {
        if (downloader == null) return null;
        return com.ss.android.socialbase.downloader.ipc.BinderBridge.wrapTaskFilter(downloader.getTaskHttpClient(downloadId));
    }

    /**
     * wrapUriResolver converts the handler's result into the IDownloadAidlFileProvider type that
     * the AIDL signature requires.
     */
    @Override
    public IDownloadAidlFileProvider getTaskInfo(int downloadId) throws RemoteException {
        if (downloader == null) return null;
        return com.ss.android.socialbase.downloader.ipc.BinderBridge.wrapUriResolver(downloader.getTaskInfo(downloadId));
    }

    @Override
    public void resumeTask(int downloadId) throws RemoteException {
        if (downloader == null) return;
        downloader.resumeTask(downloadId);
    }

    @Override
    public boolean canRetry(int downloadId) throws RemoteException {
        if (downloader == null) return false;
        return downloader.canRetry(downloadId);
    }

    @Override
    public void stopTask(int downloadId) throws RemoteException {
        if (downloader == null) return;
        downloader.stopTask(downloadId);
    }

    @Override
    public void removeTask(int downloadId) throws RemoteException {
        if (downloader == null) return;
        downloader.removeTask(downloadId);
    }

    /**
     * 0 is the fallback when no handler exists, and a real handler can also return 0, so the two
     * cases look the same to the caller.
     */
    @Override
    public long getTaskSize(int downloadId) throws RemoteException {
        if (downloader == null) return 0;
        return downloader.getTaskSize(downloadId);
    }

    @Override
    public int getTaskRetries(int downloadId) throws RemoteException {
        if (downloader == null) return 0;
        return downloader.getTaskRetries(downloadId);
    }

    @Override
    public void setTaskPaused(int downloadId, boolean paused) throws RemoteException {
        if (downloader == null) return;
        downloader.setTaskPaused(downloadId, paused);
    }

    /**
     * This calls the handler's setTaskHidden with the same arguments as setTaskHidden below, so
     * both entry points behave identically.
     */
    @Override
    public void updateTaskHidden(int downloadId, boolean hidden) throws RemoteException {
        if (downloader == null) return;
        downloader.setTaskHidden(downloadId, hidden);
    }

    @Override
    public void setTaskHidden(int downloadId, boolean hidden) throws RemoteException {
        if (downloader == null) return;
        downloader.setTaskHidden(downloadId, hidden);
    }

    /**
     * Like getDownloadState, this goes straight to the DownloadManager singleton with no handler
     * check. The boolean passes through unchanged.
     */
    @Override
    public void setTaskFlag(int downloadId, boolean paused) throws RemoteException {
        DownloadManager.getInstance().setTaskFlag(downloadId, paused);
    }

    @Override
    public void startAll() throws RemoteException {
        if (downloader == null) return;
        downloader.startAll();
    }

    @Override
    public DownloadInfo findTaskByPath(String path, String name) throws RemoteException {
        if (downloader == null) return null;
        return downloader.findTaskByPath(path, name);
    }

    @Override
    public List<DownloadInfo> getTasksByDir(String dir) throws RemoteException {
        if (downloader == null) return null;
        return downloader.getTasksByDir(dir);
    }

    /**
     * The mime string is passed as is to the handler's getTasksByUrl.
     */
    @Override
    public List<DownloadInfo> getTasksByMime(String mime) throws RemoteException {
        if (downloader == null) return null;
        return downloader.getTasksByUrl(mime);
    }

    @Override
    public boolean hasActiveTasks() throws RemoteException {
        if (downloader == null) return false;
        return downloader.hasActiveTasks();
    }

    @Override
    public boolean isTaskActive(int id) throws RemoteException {
        if (downloader == null) return false;
        return downloader.isTaskActive(id);
    }

    @Override
    public void restartTask(int id, int indexOfTask, DownloadRequestParams params, int downloadFlag, boolean resetAuto) throws RemoteException {
        if (downloader == null) return;
        downloader.restartTask(id, indexOfTask, com.ss.android.socialbase.downloader.ipc.BinderBridge.unwrapTaskListener(params), com.ss.android.socialbase.downloader.ipc.DownloadUtils.toDownloadCallback(downloadFlag), resetAuto);
    }

    @Override
    public List<DownloadInfo> getTasksByUrlKey(String key) throws RemoteException {
        if (downloader == null) return null;
        return downloader.getTasksByUrlKey(key);
    }

    @Override
    public List<DownloadInfo> getTasksByName(String name) throws RemoteException {
        if (downloader == null) return null;
        return downloader.getTasksByName(name);
    }

    @Override
    public boolean isServiceRunning() throws RemoteException {
        if (downloader == null) return false;
        return downloader.isServiceRunning();
    }

    @Override
    public void release() throws RemoteException {
        if (downloader == null) return;
        downloader.release();
    }

    @Override
    public List<DownloadInfo> getTasksByKey(String key) throws RemoteException {
        if (downloader == null) return null;
        return downloader.getTasksByKey(key);
    }

    /**
     * The list goes to the handler exactly as received. No null or empty check happens here, so
     * the handler decides how to treat those cases.
     */
    @Override
    public void cancelTasks(List<String> ids) throws RemoteException {
        if (downloader == null) return;
        downloader.cancelTasks(ids);
    }

    @Override
    public void updateChunks(int id, List<DownloadChunk> chunks) throws RemoteException {
        if (downloader == null) return;
        downloader.updateChunks(id, chunks);
    }

    /**
     * Returns 0 when no handler exists. A handler that itself answers 0 looks the same to the
     * caller.
     */
    @Override
    public int findTaskId(String url, String path) throws RemoteException {
        if (downloader == null) return 0;
        return downloader.findTaskId(url, path);
    }

    @Override
    public boolean isPaused() throws RemoteException {
        if (downloader == null) return false;
        return downloader.isPaused();
    }

    /**
     * This uses the same argument conversion as restartTask, so a request parcel and flag produce
     * identical local objects whichever of the two is called.
     */
    @Override
    public void startTask(int id, int indexOfTask, DownloadRequestParams params, int downloadFlag, boolean resetAuto) throws RemoteException {
        if (downloader == null) return;
        downloader.startTask(id, indexOfTask, com.ss.android.socialbase.downloader.ipc.BinderBridge.unwrapTaskListener(params), com.ss.android.socialbase.downloader.ipc.DownloadUtils.toDownloadCallback(downloadFlag), resetAuto);
    }

    /**
     * The URL list is forwarded untouched; duplicates or an empty list reach the handler as sent.
     */
    @Override
    public void enqueueUrls(List<String> urls) throws RemoteException {
        if (downloader == null) return;
        downloader.enqueueUrls(urls);
    }

    /**
     * The conversions match startTask. The only difference is the extra isDelay value, which sits
     * between the converted callback and resetAuto in the handler call.
     */
    @Override
    public void startTaskForced(int id, int indexOfTask, DownloadRequestParams params, int downloadFlag, boolean isDelay, boolean resetAuto) throws RemoteException {
        if (downloader == null) return;
        downloader.startTaskForced(id, indexOfTask, com.ss.android.socialbase.downloader.ipc.BinderBridge.unwrapTaskListener(params), com.ss.android.socialbase.downloader.ipc.DownloadUtils.toDownloadCallback(downloadFlag), isDelay, resetAuto);
    }

    /**
     * The DownloadInfo from the caller goes to the handler without conversion, unlike the request
     * parcels that BinderBridge unwraps.
     */
    @Override
    public boolean checkTask(DownloadInfo downloadInfo) throws RemoteException {
        if (downloader == null) return false;
        return downloader.checkTask(downloadInfo);
    }

    @Override
    public void updateChunk(DownloadChunk downloadChunk) throws RemoteException {
        if (downloader == null) return;
        downloader.updateChunk(downloadChunk);
    }

    @Override
    public void showNotification(int downloadId, Notification notification) throws RemoteException {
        if (downloader == null) return;
        downloader.showNotification(downloadId, notification);
    }

    @Override
    public boolean isTaskExists(DownloadInfo downloadInfo) throws RemoteException {
        if (downloader == null) return false;
        return downloader.isTaskExists(downloadInfo);
    }

    /**
     * A fixed true is passed as the first argument of the handler's two-argument setNetworkPolicy,
     * so a remote caller controls only the second value.
     */
    @Override
    public void setNetworkPolicy(boolean paused) throws RemoteException {
        if (downloader == null) return;
        downloader.setNetworkPolicy(true, paused);
    }

    /**
     * No range check is applied to the chunk numbers or byte count here; the handler receives them
     * exactly as the caller sent them.
     */
    @Override
    public void updateBytes(int downloadId, int curChunks, int curChunkCounts, long bytes) throws RemoteException {
        if (downloader == null) return;
        downloader.updateBytes(downloadId, curChunks, curChunkCounts, bytes);
    }

    @Override
    public void setTaskOffset(int downloadId, long offset) throws RemoteException {
        if (downloader == null) return;
        downloader.setTaskOffset(downloadId, offset);
    }

    /**
     * As with updateBytes, the chunk index, chunk count and offset reach the handler unchecked and
     * in the same order.
     */
    @Override
    public void updateProgress(int downloadId, int chunkIndex, int chunkCount, int currentOffset) throws RemoteException {
        if (downloader == null) return;
        downloader.updateProgress(downloadId, chunkIndex, chunkCount, currentOffset);
    }

    /**
     * sizeType and totalSize pass straight through; this method gives sizeType no meaning of its
     * own.
     */
    @Override
    public void updateTaskSize(int downloadId, int sizeType, long totalSize) throws RemoteException {
        if (downloader == null) return;
        downloader.updateTaskSize(downloadId, sizeType, totalSize);
    }

    /**
     * The whole chunk list is handed over in one call; any replacement logic belongs to the
     * handler.
     */
    @Override
    public void replaceChunks(int downloadId, List<DownloadChunk> chunks) throws RemoteException {
        if (downloader == null) return;
        downloader.replaceChunks(downloadId, chunks);
    }

    @Override
    public void setTaskPriority(int downloadId, int priority) throws RemoteException {
        if (downloader == null) return;
        downloader.setTaskPriority(downloadId, priority);
    }

    /**
     * BinderBridge.unwrapIntPairListener turns the parcel into a local value, which is passed to
     * the handler's reportError.
     */
    @Override
    public void addEventListener(DownloadParcel downloadParcel) throws RemoteException {
        if (downloader == null) return;
        downloader.reportError(com.ss.android.socialbase.downloader.ipc.BinderBridge.unwrapIntPairListener(downloadParcel));
    }

    /**
     * This mirrors getTaskSetting: the incoming ConnectionInfo is unwrapped by
     * BinderBridge.unwrapNotifyCallback before it is stored through the handler.
     */
    @Override
    public void setTaskSetting(int downloadId, ConnectionInfo setting) throws RemoteException {
        if (downloader == null) return;
        downloader.setTaskSetting(downloadId, com.ss.android.socialbase.downloader.ipc.BinderBridge.unwrapNotifyCallback(setting));
    }

}
