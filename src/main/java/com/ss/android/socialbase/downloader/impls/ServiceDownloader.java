/*
 * Routes download-management calls either to a download service in another process, through its
 * binder interface, or to a local in-process implementation. The volatile aidlService field
 * decides the route: it is set when the delegate reports a bound service and cleared when it
 * reports a disconnect. Most methods follow one of three patterns. They forward to the binder when
 * bound and otherwise use localManager, or they forward when bound and otherwise do nothing or
 * return a default, or they ignore the binder and use the delegate or DownloadComponentManager
 * instead. Listener and config objects are wrapped by BinderBridge before they cross the process
 * boundary and unwrapped on return. A RemoteException is printed and turned into null, false, 0 or
 * -1.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.aidl.DownloadConfig;
import com.ss.android.socialbase.downloader.aidl.FileUriProvider;
import com.ss.android.socialbase.downloader.aidl.DownloadDetail;
import com.ss.android.socialbase.downloader.aidl.DownloadProcessListener;
import com.ss.android.socialbase.downloader.aidl.DownloadParams;
import com.ss.android.socialbase.downloader.constants.DownloadCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadFacade;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceDelegate;
import com.ss.android.socialbase.downloader.downloader.IDownloadProcessService;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.downloader.ServiceBinderCallback;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;
import com.ss.android.socialbase.downloader.ipc.BinderBridge;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;

import java.util.List;

/**
 * Implements ServiceBinderCallback as well as the proxy interface so that the service delegate can
 * hand it the binder once the service connects.
 */
public class ServiceDownloader implements IDownloadProxy, ServiceBinderCallback {
  public static final String TAG = "o";

  /**
   * Written by the binder callbacks and read by every forwarding method, possibly on different
   * threads, so volatile makes the latest assignment visible. Null means no service is bound and
   * selects the fallback path.
   */
  public volatile IDownloadProcessService aidlService;
  /**
   * Fallback used by the methods that still serve requests while no binder is held. It is created
   * once per instance, even if the remote path is the only one ever used.
   */
  public IDownloadProxy localManager = new DownloadServiceImpl();
  public DownloadServiceDelegate<IndependentProcessDownloadService> serviceDelegate;

  public ServiceDownloader() {
    // The store returned here must be non-null, because setBinderCallback is called on it
    // unconditionally. Later methods still null-check the field before using it.
    serviceDelegate = DownloadComponentManager.getDownloadStore();
    // Registering this object is what makes onServiceBound and onServiceDisconnected fire, so
    // without this call aidlService would stay null and every call would take the local or no-op
    // path.
    serviceDelegate.setBinderCallback(this);
  }

  @Override
  public void reportError(DownloadProcessListener listener) {
    // Does nothing while unbound, so a listener passed before binding is never registered.
    if (aidlService != null) {
      try {
        // The plain listener cannot cross processes, so BinderBridge wraps it into a
        // binder-capable form before it is handed to the remote service.
        aidlService.reportError(BinderBridge.wrapIntPairListener(listener));
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onServiceBound(IBinder service) {
    // asInterface turns the raw IBinder into the typed proxy. From this assignment on, every
    // method that checks aidlService uses the remote path.
    aidlService = IDownloadProcessService.Stub.asInterface(service);
    // The status listener is registered only in multi-process mode, and again on every bind,
    // because each new binder starts without it.
    if (DownloadUtils.isMultiProcessEnabled()) {
      // Status 1 cancels the task here and copies its chunks over; status 2 resumes it.
      reportError(new DownloadProcessListener() {
        @Override
        public void onMessage(int id, int status) {
          if (status == 1) {
            // The cancel happens before the chunk transfer, so the task is no longer running while
            // its chunk list is read and written.
            DownloadFacade.getInstance(DownloadComponentManager.getAppContext()).cancelTask(id);
            // Chunks are read from the downloader the holder returns for false and written into
            // the one it returns for true. If there are no chunks (null), the task stays cancelled
            // and nothing is replaced.
            List<DownloadChunk> chunkList =
                DownloaderHolder.getDownloader(false).getChunks(id);
            if (chunkList != null) {
              chunkList = DownloadUtils.copyChunkList(chunkList);
              DownloaderHolder.getDownloader(true).replaceChunks(id, chunkList);
            }
          } else if (status == 2) {
            DownloadFacade.getInstance(DownloadComponentManager.getAppContext()).resumeTask(id);
          }
        }
      });
    }
  }

  @Override
  public void onServiceDisconnected() {
    // After the disconnect, callers get fallbacks or defaults until onServiceBound supplies a new
    // binder and re-registers the listener.
    aidlService = null;
  }

  @Override
  public void startAll() {
    // Unlike getTask, there is no local fallback here, so calling startAll while unbound has no
    // effect.
    if (aidlService == null) {
      return;
    }
    try {
      aidlService.startAll();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void stopAll() {
    if (serviceDelegate != null) {
      // Does not use the binder at all: it only asks the delegate to initService, so it works
      // whether or not a service is bound.
      serviceDelegate.initService();
    }
  }

  @Override
  public boolean isReady() {
    return aidlService != null;
  }

  @Override
  public DownloadInfo getTask(int downloadId) {
    if (aidlService == null) {
      // Before binding, reads go to the local manager. When bound, a RemoteException makes the
      // method return null, so callers cannot tell a missing task from a failed call.
      return localManager.getTask(downloadId);
    }
    try {
      return aidlService.getTask(downloadId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public List<DownloadChunk> getChunks(int downloadId) {
    if (aidlService == null) {
      return localManager.getChunks(downloadId);
    }
    try {
      return aidlService.getChunks(downloadId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void stopTask(int downloadId) {
    if (aidlService == null) {
      return;
    }
    try {
      aidlService.stopTask(downloadId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void removeTask(int downloadId) {
    if (aidlService == null) {
      return;
    }
    try {
      aidlService.removeTask(downloadId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void startTask(int currentApiLevel, int downloadId, DownloadParams downloadParams, DownloadCallback callbackType, boolean downloadOnly) {
    if (aidlService == null) {
      return;
    }
    try {
      // The flag given to wrapTaskListener is true for every callback type except SUB. For
      // example, SUB gives false and any other value gives true. The enum travels as its ordinal,
      // and callbackType must be non-null because ordinal() is called on it. The api level comes
      // before the id here, matching the remote startTaskForced signature.
      aidlService.startTaskForced(currentApiLevel, downloadId,
              BinderBridge.wrapTaskListener(downloadParams, callbackType != DownloadCallback.SUB),
              callbackType.ordinal(), downloadOnly);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void cancelTask(int id) {
    if (aidlService == null) {
      return;
    }
    try {
      // The id is forwarded to the remote notifyFailure call. Nothing happens while unbound.
      aidlService.notifyFailure(id);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void pauseTask(int downloadId) {
    if (aidlService == null) {
      localManager.pauseTask(downloadId);
    } else {
      try {
        aidlService.pauseTask(downloadId);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void resumeTask(int downloadId) {
    if (aidlService == null) {
      localManager.resumeTask(downloadId);
    } else {
      try {
        aidlService.resumeTask(downloadId);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void enqueueUrls(List<String> downloadIds) {
    if (aidlService == null) {
      localManager.enqueueUrls(downloadIds);
    } else {
      try {
        aidlService.enqueueUrls(downloadIds);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void setTaskPaused(int downloadId, boolean block) {
    if (aidlService == null) {
      localManager.setTaskPaused(downloadId, block);
    } else {
      try {
        aidlService.setTaskPaused(downloadId, block);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void setTaskOffset(int downloadId, long maxFrameCount) {
    if (aidlService == null) {
      return;
    }
    try {
      aidlService.setTaskOffset(downloadId, maxFrameCount);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void retryTask(int downloadId) {
    if (serviceDelegate != null) {
      // Uses only the delegate: the id is passed to setNotificationId, and no binder call is made.
      serviceDelegate.setNotificationId(downloadId);
    }
  }

  @Override
  public void cancelTasks(List<String> hosts) {
    if (aidlService == null) {
      localManager.cancelTasks(hosts);
    } else {
      try {
        // When bound, the list is forwarded to the remote keepData. When unbound, the local
        // cancelTasks receives it instead.
        aidlService.keepData(hosts);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public DownloadConfig getTaskSetting(int downloadId) {
    if (aidlService != null) {
      try {
        // The remote returns a binder-side callback that BinderBridge unwraps into a local
        // DownloadConfig. While unbound, no local lookup is made and the result is null.
        return BinderBridge.unwrapNotifyCallback(aidlService.getTaskSetting(downloadId));
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  @Override
  public boolean checkTask(DownloadInfo taskList) {
    if (aidlService == null) {
      return localManager.checkTask(taskList);
    }
    try {
      return aidlService.checkTask(taskList);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean canRetry(int downloadId) {
    // No local fallback: while unbound, false is returned, the same value as for a failed remote
    // call.
    if (aidlService == null) return false;
    try {
      return aidlService.canRetry(downloadId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean isRunning(int downloadId) {
    if (aidlService == null) return false;
    try {
      return aidlService.isDownloading(downloadId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public void updateTask(DownloadInfo taskClass) {}

  @Override
  public boolean isTaskPending(int downloadId) {
    if (aidlService == null) {
      return localManager.isTaskPending(downloadId);
    }
    try {
      return aidlService.isTaskPending(downloadId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public int getTaskRetries(int downloadId) {
    if (aidlService == null) {
      // Zero is returned both while unbound and after a RemoteException.
      return 0;
    }
    try {
      return aidlService.getTaskRetries(downloadId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  public boolean isTaskCompleted(int downloadId) {
    if (aidlService == null) {
      return localManager.isTaskCompleted(downloadId);
    }
    try {
      return aidlService.isTaskCompleted(downloadId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public int getTaskStatus(int downloadId) {
    if (aidlService == null) {
      // The unbound fallback here is the DownloadManager singleton rather than localManager. When
      // bound, a RemoteException yields -1.
      return DownloadManager.getInstance().getDownloadState(downloadId);
    }
    try {
      return aidlService.getTaskStatus(downloadId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return -1;
  }

  @Override
  public DownloadDetail getTaskHttpClient(int downloadId) {
    if (aidlService != null) {
      try {
        // As with getTaskSetting, the remote object is unwrapped through BinderBridge, and null is
        // returned while unbound or after a failure.
        return BinderBridge.unwrapTaskFilter(aidlService.getTaskHttpClient(downloadId));
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  @Override
  public FileUriProvider getTaskInfo(int downloadId) {
    if (aidlService != null) {
      try {
        // Calls the remote getTaskConfig and unwraps the result with unwrapUriResolver into a
        // FileUriProvider.
        return BinderBridge.unwrapUriResolver(aidlService.getTaskConfig(downloadId));
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  @Override
  public void setTaskPriority(int downloadId, int networkQuality) {
    // A priority set while unbound is dropped, with nothing queued for a later bind.
    if (aidlService != null) {
      try {
        aidlService.setTaskPriority(downloadId, networkQuality);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public long getTaskSize(int downloadId) {
    if (aidlService == null) {
      return 0;
    }
    try {
      return aidlService.getTaskSize(downloadId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  public void updateProgress(int taskId, int expectedTime, int downloadChunkIndex, int totalOffset) {
    if (aidlService == null) {
      localManager.updateProgress(taskId, expectedTime, downloadChunkIndex, totalOffset);
    } else {
      try {
        aidlService.updateProgress(taskId, expectedTime, downloadChunkIndex, totalOffset);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public int findTaskId(String url, String uniqueFlag) {
    // The id is computed locally from the two strings, so the result does not depend on whether a
    // service is bound.
    return DownloadComponentManager.compareNames(url, uniqueFlag);
  }

  @Override
  public void setTaskResumable(int downloadId, boolean downloadOnly) {
    if (aidlService == null) {
      return;
    }
    try {
      // The flag is forwarded as the remote updateTaskFlag.
      aidlService.updateTaskFlag(downloadId, downloadOnly);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void addEventListener(DownloadTask listener) {
    // Null listeners are ignored. Registration goes through the delegate, not the binder, so
    // listeners can be added before the service binds.
    if (listener == null) {
      return;
    }
    if (serviceDelegate != null) {
      serviceDelegate.addEventListener(listener);
    }
  }

  @Override
  public void removeEventListener(DownloadTask listener) {
    if (listener == null) {
      return;
    }
    if (serviceDelegate != null) {
      serviceDelegate.removeEventListener(listener);
    }
  }

  @Override
  public void setTaskHidden(int taskId, boolean enabled) {
    if (aidlService == null) {
      localManager.setTaskHidden(taskId, enabled);
    } else {
      try {
        aidlService.setTaskHidden(taskId, enabled);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void setTaskSetting(int downloadId, DownloadConfig downloadListener) {
    if (aidlService != null) {
      try {
        // The config is wrapped through BinderBridge before it is sent. Settings passed while
        // unbound are dropped.
        aidlService.setTaskSetting(downloadId, BinderBridge.wrapNotifyCallback(downloadListener));
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void restartTask(int downloadId, int currentApiLevel, DownloadParams currentFirstDownloadParams, DownloadCallback callbackType, boolean statusModifyFlag) {
    if (aidlService == null) {
      return;
    }
    try {
      // Uses the remote five-argument startTask, with the id before the api level. The callback
      // conversion is the same as in the interface's startTask.
      aidlService.startTask(downloadId, currentApiLevel,
              BinderBridge.wrapTaskListener(currentFirstDownloadParams, callbackType != DownloadCallback.SUB),
              callbackType.ordinal(), statusModifyFlag);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void startTaskForced(int downloadId, int currentApiLevel, DownloadParams downloadParams, DownloadCallback callbackType, boolean downloadOnly, boolean previewFlag) {
    if (aidlService == null) {
      return;
    }
    try {
      // The same conversion as restartTask, but calling the six-argument remote startTask so that
      // previewFlag is also sent.
      aidlService.startTask(downloadId, currentApiLevel,
              BinderBridge.wrapTaskListener(downloadParams, callbackType != DownloadCallback.SUB),
              callbackType.ordinal(), downloadOnly, previewFlag);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public DownloadInfo findTaskByPath(String saveDir, String name) {
    // saveDir and name go into findTaskId as url and uniqueFlag, and the resulting id then follows
    // getTask's bound-or-local routing.
    return getTask(findTaskId(saveDir, name));
  }

  @Override
  public List<DownloadInfo> getTasksByUrlKey(String name) {
    if (aidlService == null) {
      return localManager.getTasksByUrlKey(name);
    }
    try {
      // When bound, the key is sent to the remote getTasksByMime. Each list lookup returns null
      // after a RemoteException.
      return aidlService.getTasksByMime(name);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public List<DownloadInfo> getTasksByUrl(String name) {
    if (aidlService == null) {
      return localManager.getTasksByUrl(name);
    }
    try {
      return aidlService.getTasksByUrl(name);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public List<DownloadInfo> getTasksByDir(String name) {
    if (aidlService == null) {
      return localManager.getTasksByDir(name);
    }
    try {
      return aidlService.getTasksByDir(name);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public List<DownloadInfo> getTasksByName(String sessionKey) {
    if (aidlService == null) {
      return localManager.getTasksByName(sessionKey);
    }
    try {
      return aidlService.getTasksByName(sessionKey);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public List<DownloadInfo> getTasksByKey(String sessionKey) {
    // This lookup has no local fallback, so it returns null while unbound.
    if (aidlService != null) {
      try {
        return aidlService.getTasksByKey(sessionKey);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  @Override
  public void release() {
    if (aidlService == null) {
      localManager.release();
    } else {
      try {
        // When bound, release is mapped to the remote stopAll. Otherwise the local manager is
        // released.
        aidlService.stopAll();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public boolean isServiceRunning() {
    if (aidlService == null) {
      return localManager.isServiceRunning();
    }
    try {
      // The bound answer comes from the remote hasUnfinishedTasks.
      return aidlService.hasUnfinishedTasks();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean isTaskActive(int downloadId) {
    if (aidlService == null) return false;
    try {
      return aidlService.isTaskActive(downloadId);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean isTaskExists(DownloadInfo task) {
    if (aidlService == null) {
      return localManager.isTaskExists(task);
    }
    try {
      // When bound, the task is passed to the remote updateTask, and the method then returns false
      // whatever the call did. Only the unbound path returns a real existence check.
      aidlService.updateTask(task);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public void replaceChunks(int downloadId, List<DownloadChunk> downloadChunkList) {
    if (aidlService == null) {
      return;
    }
    try {
      // Mapped to the remote updateChunks, with no local fallback. The sibling updateChunks below
      // maps to the remote replaceChunks instead.
      aidlService.updateChunks(downloadId, downloadChunkList);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void updateChunks(int downloadId, List<DownloadChunk> chunks) {
    if (aidlService == null) {
      localManager.updateChunks(downloadId, chunks);
    } else {
      try {
        // When bound, chunks are sent through the remote replaceChunks. When unbound, they go to
        // the local updateChunks.
        aidlService.replaceChunks(downloadId, chunks);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void updateTaskSize(int downloadId, int chunkIndex, long offset) {
    if (aidlService == null) {
      localManager.updateTaskSize(downloadId, chunkIndex, offset);
    } else {
      try {
        // Mapped to the remote onProgress with the same id, chunk index and offset.
        aidlService.onProgress(downloadId, chunkIndex, offset);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void updateChunk(DownloadChunk chunk) {
    if (aidlService == null) {
      localManager.updateChunk(chunk);
    } else {
      try {
        aidlService.updateChunk(chunk);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void updateBytes(int downloadId, int downloadChunkIndex, int chunkIndex, long retryDelay) {
    if (aidlService == null) {
      localManager.updateBytes(downloadId, downloadChunkIndex, chunkIndex, retryDelay);
    } else {
      try {
        // The four values are forwarded unchanged, including retryDelay as a long.
        aidlService.updateBytes(downloadId, downloadChunkIndex, chunkIndex, retryDelay);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void setNetworkPolicy(boolean downloadOnly, boolean downloadInfoId) {
    // Only the second flag is sent, as the remote setKeepAlive argument. While unbound, a warning
    // is logged and nothing else happens.
    if (aidlService == null) {
      DownloadLogger.warn(TAG, "stopForeground, aidlService is null");
    } else {
      DownloadLogger.info(TAG, "aidlService.stopForeground");
      try {
        aidlService.setKeepAlive(downloadInfoId);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public boolean isPaused() {
    // The answer comes from DownloadComponentManager.isHttpServiceReady, independent of any binder
    // state.
    return DownloadComponentManager.isHttpServiceReady();
  }

  @Override
  public void showNotification(int notificationId, Notification notification) {
    if (aidlService == null) {
      DownloadLogger.warn(TAG, "startForeground, aidlService is null");
    } else {
      // The notification id is logged before the remote showNotification call, so the log records
      // the attempt even if the call then fails.
      DownloadLogger.info(TAG, "aidlService.startForeground, id = " + notificationId);
      try {
        aidlService.showNotification(notificationId, notification);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public boolean hasActiveTasks() {
    if (aidlService == null) {
      DownloadLogger.warn(TAG, "isServiceForeground, aidlService is null");
      return false;
    } else {
      DownloadLogger.info(TAG, "aidlService.isServiceForeground");
      try {
        // The bound answer comes from the remote isServiceRunning. False is returned while
        // unbound, with a warning logged, and also after a RemoteException.
        return aidlService.isServiceRunning();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }
}
