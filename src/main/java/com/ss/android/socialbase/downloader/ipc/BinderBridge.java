/*
 * Converts a download task and every callback interface it carries between plain local Java
 * objects and the Binder stub types of the AIDL interfaces, so that a task can be handed to and
 * driven from another process. Most behaviours come in a pair of methods: one returns a stub that
 * forwards incoming calls to a local object, and the other returns a local implementation that
 * forwards to an AIDL interface. That second kind mostly catches RemoteException, prints it and
 * returns false, null, 0 or an empty string instead. wrapDownloadInfo and unwrapDownloadInfo are
 * the entry points, and they pair each task getter with the matching converter, so the two must
 * stay in step. Every converter returns null for a null input, so an absent component stays absent
 * after crossing. The only shared state is the main-thread Handler that listener callbacks may be
 * posted to.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.aidl.BooleanProvider;
import com.ss.android.socialbase.downloader.aidl.ChunkInfo;
import com.ss.android.socialbase.downloader.aidl.ConnectionInfo;
import com.ss.android.socialbase.downloader.aidl.DownloadConfig;
import com.ss.android.socialbase.downloader.aidl.FileUriProvider;
import com.ss.android.socialbase.downloader.aidl.DownloadDetail;
import com.ss.android.socialbase.downloader.aidl.DownloadProcessListener;
import com.ss.android.socialbase.downloader.aidl.DownloadParams;
import com.ss.android.socialbase.downloader.aidl.DownloadParcel;
import com.ss.android.socialbase.downloader.aidl.DownloadRequestParams;
import com.ss.android.socialbase.downloader.aidl.DownloadTaskState;
import com.ss.android.socialbase.downloader.aidl.HeaderInfo;
import com.ss.android.socialbase.downloader.aidl.IChunkCntCalculator;
import com.ss.android.socialbase.downloader.aidl.IDownloadAidlDepend;
import com.ss.android.socialbase.downloader.aidl.IDownloadAidlFileProvider;
import com.ss.android.socialbase.downloader.aidl.IDownloadAidlInterceptor;
import com.ss.android.socialbase.downloader.aidl.IDownloadAidlMonitorDepend;
import com.ss.android.socialbase.downloader.aidl.IDownloadCompleteAidlHandler;
import com.ss.android.socialbase.downloader.aidl.IDownloadDiskSpaceAidlCallback;
import com.ss.android.socialbase.downloader.aidl.IDownloadEventListener;
import com.ss.android.socialbase.downloader.aidl.IDownloadHandler;
import com.ss.android.socialbase.downloader.aidl.JsonArrayReceiver;
import com.ss.android.socialbase.downloader.aidl.JsonSink;
import com.ss.android.socialbase.downloader.aidl.ProgressFilter;
import com.ss.android.socialbase.downloader.aidl.RemoteStringListReceiver;
import com.ss.android.socialbase.downloader.aidl.RemoteTaskVerifier;
import com.ss.android.socialbase.downloader.aidl.StringListReceiver;
import com.ss.android.socialbase.downloader.aidl.TaskStateListener;
import com.ss.android.socialbase.downloader.aidl.TaskVerifier;
import com.ss.android.socialbase.downloader.aidl.VoidCallback;
import com.ss.android.socialbase.downloader.constants.DownloadCallback;
import com.ss.android.socialbase.downloader.downloader.ChunkLengthProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadNotifier;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadAidlTask;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BinderBridge {

    /**
     * Created once when the class loads, bound to the main looper. Being public, static and
     * non-final, it can be replaced, and getMainHandler reads it at each post, so a replacement
     * affects only later callbacks.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Each getter on the returned stub converts the task's current component afresh on every call,
     * so repeated remote calls get new stub objects. The pairing of getter to component here must
     * mirror the setter chain in unwrapDownloadInfo; for example, getProgressReporter carries
     * getRetryHandler here and is fed into setRetryHandler there. Swapping one side alone would
     * put a component into the wrong slot after the round trip.
     */
    public static DownloadAidlTask wrapDownloadInfo(final DownloadTask task) {
        if (task == null) {
            return null;
        }
        return new DownloadAidlTask.DownloadAidlStub() {
            @Override
            public DownloadInfo getTaskInfo() throws RemoteException {
                return task.getDownloadInfo();
            }

            @Override
            public IChunkCntCalculator getProgressReporter() throws RemoteException {
                return wrapOffsetMapper(task.getRetryHandler());
            }

            @Override
            public ConnectionInfo getConnectionInfo() throws RemoteException {
                return wrapNotifyCallback(task.getProgressListener());
            }

            @Override
            public DownloadTaskState getResponseInfo() throws RemoteException {
                return wrapTaskFilter(task.getDataProvider());
            }

            @Override
            public IDownloadAidlInterceptor getStorageInfo() throws RemoteException {
                return wrapBooleanProvider(task.getConnectionFactory());
            }

            @Override
            public IDownloadAidlDepend getEventInfo() throws RemoteException {
                return wrapProgressListener(task.getSessionHandler());
            }

            @Override
            public RemoteTaskVerifier getRetryPolicy() throws RemoteException {
                return wrapTaskVerifier(task.getNetworkClient());
            }

            @Override
            public HeaderInfo getHeaderInfo() throws RemoteException {
                return wrapRangeProvider(task.getTaskRunner());
            }

            @Override
            public ChunkInfo getChunkInfo() throws RemoteException {
                return wrapProgressFilter(task.getIoHandler());
            }

            @Override
            public IDownloadAidlMonitorDepend getFileInfo() throws RemoteException {
                return wrapJsonSink(task.getDownloadHandler());
            }

            @Override
            public IDownloadAidlFileProvider getSegmentInfo() throws RemoteException {
                return wrapUriResolver(task.getInterceptorChain());
            }

            @Override
            public IDownloadCompleteAidlHandler getSubTaskInfo() throws RemoteException {
                // This is the one component whose stub throws on failure instead of logging. A
                // DownloadException from the local handler surfaces as an unchecked exception; see
                // unwrapThrowingFilter.
                return unwrapThrowingFilter(task.getCacheStore());
            }


            @Override
            public int getTaskStatus(int status) throws RemoteException {
                return task.countByType(DownloadUtils.toDownloadCallback(status));
            }


            @Override
            public DownloadRequestParams getSpeedInfo(int status) throws RemoteException {
                // The threading mode is chosen by type here. Only SUB listeners are called
                // directly on the calling thread, and every other ordinal is posted to the main
                // thread. For example, status = MAIN.ordinal() gives runInUiThread = true.
                return wrapTaskListener(task.getTaskByType(DownloadUtils.toDownloadCallback(status)), status != DownloadCallback.SUB.ordinal());
            }

            @Override
            public DownloadRequestParams getSpeedInfo(int status, int index) throws RemoteException {
                // This is the indexed variant used by fillTaskArray, with index running from 0 to
                // the count from getTaskStatus minus one. It follows the same SUB-only direct-call
                // rule as the single-listener variant.
                return wrapTaskListener(task.getTaskAt(DownloadUtils.toDownloadCallback(status), index), status != DownloadCallback.SUB.ordinal());
            }
        };
    }

    // Callbacks are posted to the main thread when runInUiThread is set, otherwise delivered directly.
    public static DownloadRequestParams wrapTaskListener(final DownloadParams listener, final boolean runInUiThread) {
        // A missing listener yields a null stub, so getSpeedInfo returns null for that slot.
        // unwrapDownloadInfo and fillTaskArray both check for this and skip it.
        if (listener == null) {
            return null;
        }
        return new DownloadRequestParams.SpeedInfoStub() {
            @Override
            public void onPrepare(final DownloadInfo downloadInfo) throws RemoteException {
                if (runInUiThread) {
                    // Posting means the remote call returns before the listener runs. The listener
                    // later receives the same DownloadInfo reference captured here, in whatever
                    // state it is in when the runnable executes. Callbacks posted in order run in
                    // that order on the main looper.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPrepare(downloadInfo);
                        }
                    });

                } else {
                    // In direct mode the listener runs on whatever thread delivered the Binder
                    // call, and its exceptions propagate to that caller.
                    listener.onPrepare(downloadInfo);
                }
            }

            @Override
            public void onStart(final DownloadInfo downloadInfo) throws RemoteException {
                if (runInUiThread) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart(downloadInfo);
                        }
                    });

                } else {
                    listener.onStart(downloadInfo);
                }
            }

            @Override
            public void onCanceled(final DownloadInfo downloadInfo) throws RemoteException {
                if (runInUiThread) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCanceled(downloadInfo);
                        }
                    });

                } else {
                    listener.onCanceled(downloadInfo);
                }
            }

            @Override
            public void onSuccess(final DownloadInfo downloadInfo) throws RemoteException {
                if (runInUiThread) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(downloadInfo);
                        }
                    });

                } else {
                    listener.onSuccess(downloadInfo);
                }
            }

            @Override
            public void onFirstStart(final DownloadInfo downloadInfo) throws RemoteException {
                if (runInUiThread) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFirstStart(downloadInfo);
                        }
                    });

                } else {
                    listener.onFirstStart(downloadInfo);
                }
            }

            @Override
            public void onProgress(final DownloadInfo downloadInfo) throws RemoteException {
                if (runInUiThread) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(downloadInfo);
                        }
                    });

                } else {
                    listener.onProgress(downloadInfo);
                }
            }

            @Override
            public void onPause(final DownloadInfo downloadInfo) throws RemoteException {
                if (runInUiThread) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPause(downloadInfo);
                        }
                    });

                } else {
                    listener.onPause(downloadInfo);
                }
            }

            @Override
            public void onFailed(final DownloadInfo downloadInfo, final DownloadException errException) throws RemoteException {
                if (runInUiThread) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(downloadInfo, errException);
                        }
                    });

                } else {
                    listener.onFailed(downloadInfo, errException);
                }
            }

            @Override
            public void onRetryDelay(final DownloadInfo downloadInfo, final DownloadException errException) throws RemoteException {
                if (runInUiThread) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRetryDelay(downloadInfo, errException);
                        }
                    });

                } else {
                    listener.onRetryDelay(downloadInfo, errException);
                }
            }

            @Override
            public void onWaitingComplete(final DownloadInfo downloadInfo) throws RemoteException {
                // Only extended listeners receive this callback.
                if (listener instanceof TaskStateListener) {
                    // A listener that is not a TaskStateListener has this event dropped silently
                    // in both threading modes. The other callbacks have no such check.
                    if (runInUiThread) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ((TaskStateListener) listener).onWaitingComplete(downloadInfo);
                            }
                        });

                    } else {
                        ((TaskStateListener) listener).onWaitingComplete(downloadInfo);
                    }
                }
            }

            @Override
            public void onRetry(final DownloadInfo downloadInfo, final DownloadException errException) throws RemoteException {
                if (runInUiThread) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRetry(downloadInfo, errException);
                        }
                    });

                } else {
                    listener.onRetry(downloadInfo, errException);
                }
            }

            @Override
            public int getId() throws RemoteException {
                // The identity reported across the boundary is the local listener's hashCode.
                // fillTaskArray uses it as the SparseArray key, so two listeners with equal hash
                // codes share a slot and only the later one is kept. unwrapDownloadInfo keys its
                // single listeners by the hashCode of the DownloadRequestParams object instead,
                // not by this value.
                return listener.hashCode();
            }

            @Override
            public void onFirstSuccess(final DownloadInfo downloadInfo) throws RemoteException {
                if (runInUiThread) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFirstSuccess(downloadInfo);
                        }
                    });

                } else {
                    listener.onFirstSuccess(downloadInfo);
                }
            }
        };
    }

    /**
     * Returns a TaskStateListener rather than a bare DownloadParams, so if the result is passed
     * back through wrapTaskListener, the instanceof check there passes and onWaitingComplete is
     * still forwarded. No thread switching happens on this side; each callback is a synchronous
     * call on the AIDL interface. A RemoteException is printed and the event is lost.
     */
    public static DownloadParams unwrapTaskListener(final DownloadRequestParams listener) {
        if (listener == null) {
            return null;
        }
        return new TaskStateListener() {
            @Override
            public void onPrepare(DownloadInfo downloadInfo) {
                try {
                    listener.onPrepare(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(DownloadInfo downloadInfo) {
                try {
                    listener.onStart(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCanceled(DownloadInfo downloadInfo) {
                try {
                    listener.onCanceled(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(DownloadInfo downloadInfo) {
                try {
                    listener.onSuccess(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFirstStart(DownloadInfo downloadInfo) {
                try {
                    listener.onFirstStart(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                try {
                    listener.onProgress(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPause(DownloadInfo downloadInfo) {
                try {
                    listener.onPause(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(DownloadInfo downloadInfo, DownloadException errException) {
                try {
                    listener.onFailed(downloadInfo, errException);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRetryDelay(DownloadInfo downloadInfo, DownloadException errException) {
                try {
                    listener.onRetryDelay(downloadInfo, errException);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFirstSuccess(DownloadInfo downloadInfo) {
                try {
                    listener.onFirstSuccess(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRetry(DownloadInfo downloadInfo, DownloadException errException) {
                try {
                    listener.onRetry(downloadInfo, errException);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWaitingComplete(DownloadInfo downloadInfo) {
                try {
                    listener.onWaitingComplete(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * This is pure delegation. Nothing is caught, so exceptions from the local config propagate to
     * the stub's caller.
     */
    public static ConnectionInfo wrapNotifyCallback(final DownloadConfig downloadConfig) {
        if (downloadConfig == null) {
            return null;
        }
        return new ConnectionInfo.ConnectionInfoStub() {
            @Override
            public boolean isAllowed(boolean isForceIndependentProcess) throws RemoteException {
                return downloadConfig.isAllowed(isForceIndependentProcess);
            }

            @Override
            public void onEvent(int id, DownloadInfo downloadInfo, String serviceName, String serviceMethod) throws RemoteException {
                downloadConfig.onEvent(id, downloadInfo, serviceName, serviceMethod);
            }

            @Override
            public String getProcessName() throws RemoteException {
                return downloadConfig.getProcessName();
            }
        };
    }

    public static DownloadConfig unwrapNotifyCallback(final ConnectionInfo connectionInfo) {

        // On a failed remote call, getProcessName gives null and isAllowed gives false. A caller
        // cannot tell a transport failure from a real refusal.
        if (connectionInfo == null) {
            return null;
        }
        return new DownloadConfig() {
            @Override
            public void onEvent(int id, DownloadInfo downloadInfo, String serviceName, String serviceMethod) {
                try {
                    connectionInfo.onEvent(id, downloadInfo, serviceName, serviceMethod);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String getProcessName() {
                try {
                    return connectionInfo.getProcessName();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public boolean isAllowed(boolean isForceIndependentProcess) {
                try {
                    return connectionInfo.isAllowed(isForceIndependentProcess);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * Each of the three checks is forwarded unchanged to the local DownloadDetail.
     */
    public static DownloadTaskState wrapTaskFilter(final DownloadDetail downloadDetail) {
        if (downloadDetail == null) {
            return null;
        }
        return new DownloadTaskState.ResponseInfoStub() {
            @Override
            public boolean canResume(DownloadInfo downloadInfo) throws RemoteException {
                return downloadDetail.canResume(downloadInfo);
            }

            @Override
            public boolean canStart(DownloadInfo downloadInfo) throws RemoteException {
                return downloadDetail.canStart(downloadInfo);
            }

            @Override
            public boolean canRestart(DownloadInfo downloadInfo) throws RemoteException {
                return downloadDetail.canRestart(downloadInfo);
            }
        };
    }

    /**
     * Each check returns false when the remote call fails. A lost connection therefore reads as
     * "may not resume, start or restart" rather than as an error.
     */
    public static DownloadDetail unwrapTaskFilter(final DownloadTaskState downloadTaskState) {
        if (downloadTaskState == null) {
            return null;
        }
        return new DownloadDetail() {
            @Override
            public boolean canResume(DownloadInfo downloadInfo) {
                try {
                    return downloadTaskState.canResume(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean canStart(DownloadInfo downloadInfo) {
                try {
                    return downloadTaskState.canStart(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean canRestart(DownloadInfo downloadInfo) {
                try {
                    return downloadTaskState.canRestart(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * Forwards both arguments unchanged. The returned length comes straight from the local
     * provider.
     */
    public static HeaderInfo wrapRangeProvider(final ChunkLengthProvider rangeProvider) {
        if (rangeProvider == null) {
            return null;
        }
        return new HeaderInfo.HeaderInfoStub() {
            @Override
            public long getChunkLength(int chunkIndex, int byteLength) throws RemoteException {
                return rangeProvider.getChunkLength(chunkIndex, byteLength);
            }
        };
    }

    /**
     * Returns 0L when the remote call fails. Callers receive zero rather than an exception, so
     * they must handle a zero length.
     */
    public static ChunkLengthProvider unwrapRangeProvider(final HeaderInfo headerInfo) {
        if (headerInfo == null) {
            return null;
        }
        return new ChunkLengthProvider() {
            @Override
            public long getChunkLength(int chunkIndex, int byteLength) {
                try {
                    return headerInfo.getChunkLength(chunkIndex, byteLength);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return 0L;
            }
        };
    }

    /**
     * The receiver argument arrives as a remote interface and is turned into a local
     * StringListReceiver before the local verifier sees it. This lets the verifier push strings
     * back to the calling process during verification.
     */
    public static RemoteTaskVerifier wrapTaskVerifier(final TaskVerifier retryPolicy) {
        if (retryPolicy == null) {
            return null;
        }
        return new RemoteTaskVerifier.RetryPolicyStub() {
            @Override
            public boolean verify(RemoteStringListReceiver stringsReceiver) throws RemoteException {
                return retryPolicy.verify(wrapStringListReceiver(stringsReceiver));
            }
        };
    }

    /**
     * Converts the local receiver into a stub before the call, so the remote verifier can call
     * back into this process. Returns false if the remote call fails.
     */
    public static TaskVerifier unwrapTaskVerifier(final RemoteTaskVerifier retryPolicy) {
        if (retryPolicy == null) {
            return null;
        }
        return new TaskVerifier() {
            @Override
            public boolean verify(StringListReceiver stringsReceiver) {
                try {
                    return retryPolicy.verify(unwrapStringListReceiver(stringsReceiver));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * The Uri returned by the local provider is passed back as is. Any exception it throws is not
     * caught here.
     */
    public static IDownloadAidlFileProvider wrapUriResolver(final FileUriProvider uriProvider) {
        if (uriProvider == null) {
            return null;
        }
        return new IDownloadAidlFileProvider.Stub() {
            @Override
            public Uri getFileUri(String fileUri, String fileName) throws RemoteException {
                return uriProvider.getFileUri(fileUri, fileName);
            }
        };
    }

    /**
     * Returns null when the remote call fails, the same result as a provider that has no Uri to
     * give.
     */
    public static FileUriProvider unwrapUriResolver(final IDownloadAidlFileProvider fileProvider) {
        if (fileProvider == null) {
            return null;
        }
        return new FileUriProvider() {
            @Override
            public Uri getFileUri(String fileUri, String fileName) {
                try {
                    return fileProvider.getFileUri(fileUri, fileName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }

    /**
     * Despite the pattern of the other names, this takes the remote receiver and returns a local
     * one; wrapTaskVerifier uses it for the callback argument. A failed receive is printed and
     * dropped, and a failed isReceived reports false.
     */
    public static StringListReceiver wrapStringListReceiver(final RemoteStringListReceiver stringsReceiver) {
        if (stringsReceiver == null) {
            return null;
        }
        return new StringListReceiver() {
            @Override
            public void receive(List<String> strings) {
                try {
                    stringsReceiver.receive(strings);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean isReceived() {
                try {
                    return stringsReceiver.isReceived();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * This is the stub form used by unwrapTaskVerifier. Calls arriving from the other process run
     * the local receiver directly, on the thread that delivers them.
     */
    public static RemoteStringListReceiver unwrapStringListReceiver(final StringListReceiver stringsReceiver) {
        if (stringsReceiver == null) {
            return null;
        }
        return new RemoteStringListReceiver.Stub() {
            @Override
            public void receive(List<String> strings) {
                stringsReceiver.receive(strings);
            }

            @Override
            public boolean isReceived() {
                return stringsReceiver.isReceived();
            }
        };
    }

    /**
     * The disk-space callback is turned local with wrapVoidCallback, so the local filter can
     * signal low space back to the caller's process while deciding.
     */
    public static ChunkInfo wrapProgressFilter(final ProgressFilter progressFilter) {
        if (progressFilter == null) {
            return null;
        }
        return new ChunkInfo.ChunkInfoStub() {

            @Override
            public boolean checkSpace(long responseLength, long chunkIndex, IDownloadDiskSpaceAidlCallback responseCallback) throws RemoteException {
                return progressFilter.checkSpace(responseLength, chunkIndex, wrapVoidCallback(responseCallback));
            }
        };
    }

    /**
     * Converts the local callback into a stub with unwrapVoidCallback before the remote call.
     * Returns false if that call fails.
     */
    public static ProgressFilter unwrapProgressFilter(final ChunkInfo chunkInterceptor) {
        if (chunkInterceptor == null) {
            return null;
        }
        return new ProgressFilter() {
            @Override
            public boolean checkSpace(long responseLength, long chunkIndex, VoidCallback voidCallback) {
                try {
                    return chunkInterceptor.checkSpace(responseLength, chunkIndex, unwrapVoidCallback(voidCallback));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * Takes the remote callback and gives a local one. A failure to deliver onDiskSpaceLow is
     * printed and otherwise ignored.
     */
    public static VoidCallback wrapVoidCallback(final IDownloadDiskSpaceAidlCallback responseCallback) {
        if (responseCallback == null) {
            return null;
        }
        return new VoidCallback() {

            @Override
            public void onDiskSpaceLow() {
                try {
                    responseCallback.onDiskSpaceLow();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * A remote onDiskSpaceLow runs the local callback directly, with no thread switch.
     */
    public static IDownloadDiskSpaceAidlCallback unwrapVoidCallback(final VoidCallback voidCallback) {
        if (voidCallback == null) {
            return null;
        }
        return new IDownloadDiskSpaceAidlCallback.Stub() {

            @Override
            public void onDiskSpaceLow() throws RemoteException {
                voidCallback.onDiskSpaceLow();
            }
        };
    }

    /**
     * Passes the info, the exception and the int event type through unchanged.
     */
    public static IDownloadAidlDepend wrapProgressListener(final IDownloadEventListener eventListener) {
        if (eventListener == null) {
            return null;
        }
        return new IDownloadAidlDepend.Stub() {
            @Override
            public void onDownloadEvent(DownloadInfo downloadInfo, DownloadException exceptionMsg, int eventType) throws RemoteException {
                eventListener.onDownloadEvent(downloadInfo, exceptionMsg, eventType);
            }
        };
    }

    public static IDownloadEventListener unwrapProgressListener(final IDownloadAidlDepend eventListener) {
        if (eventListener == null) {
            return null;
        }
        return new IDownloadEventListener() {
            @Override
            public void onDownloadEvent(DownloadInfo downloadInfo, DownloadException exceptionMsg, int eventType) {
                // Events without a DownloadInfo are discarded before any Binder call is made, so
                // the remote listener only ever sees non-null info from this path.
                if (downloadInfo == null) {
                    return;
                }

                try {
                    eventListener.onDownloadEvent(downloadInfo, exceptionMsg, eventType);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The JSON object crosses the boundary as a string. unwrapJsonSink serialises it and this stub
     * parses it back.
     */
    public static IDownloadAidlMonitorDepend wrapJsonSink(final JsonSink notifyCallback) {
        if (notifyCallback == null) {
            return null;
        }
        return new IDownloadAidlMonitorDepend.Stub() {
            @Override
            public void setMonitorInfo(String jsonStr) throws RemoteException {
                // Null or empty text is ignored, so the sink is never called with an empty object
                // from this path.
                if (TextUtils.isEmpty(jsonStr)) {
                    return;
                }
                try {
                    // Malformed JSON throws JSONException, which is printed below. The sink is
                    // then not called at all.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    notifyCallback.setMonitorInfo(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int[] getMonitorCodes() throws RemoteException {
                // Monitor codes exist only when the local sink also implements JsonArrayReceiver.
                // Any other sink reports null.
                if (notifyCallback instanceof JsonArrayReceiver) {
                    return ((JsonArrayReceiver) notifyCallback).getMonitorCodes();
                }
                return null;
            }

            @Override
            public String getMonitorInfo() throws RemoteException {
                return notifyCallback.getMonitorInfo();
            }
        };
    }

    public static JsonSink unwrapJsonSink(final IDownloadAidlMonitorDepend interceptJsonNotify) {

        if (interceptJsonNotify == null) {
            return null;
        }
        // Returns a JsonArrayReceiver, so re-wrapping it with wrapJsonSink passes that method's
        // instanceof check and the codes keep flowing.
        return new JsonArrayReceiver() {
            @Override
            public void setMonitorInfo(JSONObject jsonObject) {

                // A null object is skipped without a remote call.
                if (jsonObject == null) {
                    return;
                }

                try {
                    // The object is serialised with toString, and the receiving stub parses the
                    // text back into a JSONObject.
                    interceptJsonNotify.setMonitorInfo(jsonObject.toString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int[] getMonitorCodes() {
                try {
                    return interceptJsonNotify.getMonitorCodes();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // On failure the codes come back null, the same as from a sink that is not a
                // JsonArrayReceiver.
                return null;
            }

            @Override
            public String getMonitorInfo() {
                try {
                    return interceptJsonNotify.getMonitorInfo();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // On failure the info comes back as an empty string, unlike the codes, which come
                // back as null.
                return "";
            }
        };
    }

    /**
     * Forwards the long argument unchanged and returns the local count.
     */
    public static IChunkCntCalculator wrapOffsetMapper(final DownloadNotifier calculator) {
        if (calculator == null) {
            return null;
        }
        return new IChunkCntCalculator.Stub() {
            @Override
            public int getChunkCount(long offset) throws RemoteException {
                return calculator.getChunkCount(offset);
            }
        };
    }

    /**
     * Returns 0 chunks when the remote call fails.
     */
    public static DownloadNotifier unwrapOffsetMapper(final IChunkCntCalculator iOffsetAlgorithm) {
        if (iOffsetAlgorithm == null) {
            return null;
        }
        return new DownloadNotifier() {
            @Override
            public int getChunkCount(long contentLen) {
                try {
                    return iOffsetAlgorithm.getChunkCount(contentLen);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        };
    }

    /**
     * Forwards the question unchanged to the local provider.
     */
    public static IDownloadAidlInterceptor wrapBooleanProvider(final BooleanProvider interceptor) {
        if (interceptor == null) {
            return null;
        }
        return new IDownloadAidlInterceptor.Stub() {
            @Override
            public boolean isIntercepted() throws RemoteException {
                return interceptor.isIntercepted();
            }
        };
    }

    /**
     * Returns false when the remote call fails, so a broken connection reads as "not intercepted".
     */
    public static BooleanProvider unwrapBooleanProvider(final IDownloadAidlInterceptor iInterceptor) {
        if (iInterceptor == null) {
            return null;
        }
        return new BooleanProvider() {
            @Override
            public boolean isIntercepted() {
                try {
                    return iInterceptor.isIntercepted();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * Unlike most converters here, handle does not swallow the failure. A RemoteException becomes
     * a DownloadException with code 1008 carrying the cause, so the download code sees it.
     * canHandle still falls back to false.
     */
    public static IDownloadHandler wrapThrowingFilter(final IDownloadCompleteAidlHandler iInterceptor) {
        if (iInterceptor == null) {
            return null;
        }
        return new IDownloadHandler() {
            @Override
            public void handle(DownloadInfo downloadInfo) throws DownloadException {
                try {
                    iInterceptor.handleComplete(downloadInfo);
                } catch (RemoteException e) {
                    throw new DownloadException(1008, e);
                }
            }

            @Override
            public boolean canHandle(DownloadInfo downloadInfo) {
                try {
                    return iInterceptor.canHandleComplete(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * handleComplete may declare only RemoteException, so a checked DownloadException from the
     * local handler is rethrown wrapped in the unchecked IllegalArgumentException.
     * canHandleComplete forwards directly.
     */
    public static IDownloadCompleteAidlHandler unwrapThrowingFilter(final IDownloadHandler downloadInterceptor) {
        if (downloadInterceptor == null) {
            return null;
        }
        return new IDownloadCompleteAidlHandler.Stub() {
            @Override
            public void handleComplete(DownloadInfo downloadInfo) throws RemoteException {
                try {
                    downloadInterceptor.handle(downloadInfo);
                } catch (DownloadException e) {
                    throw new IllegalArgumentException(e);
                }
            }

            @Override
            public boolean canHandleComplete(DownloadInfo downloadInfo) throws RemoteException {
                return downloadInterceptor.canHandle(downloadInfo);
            }
        };
    }

    /**
     * Both ints are forwarded unchanged to the local listener, on the thread that delivers the
     * call.
     */
    public static DownloadParcel wrapIntPairListener(final DownloadProcessListener processListener) {
        if (processListener == null) {
            return null;
        }
        return new DownloadParcel.Stub() {
            @Override
            public void onMessage(int threadType, int messageCode) {
                processListener.onMessage(threadType, messageCode);
            }
        };
    }

    /**
     * A failed remote delivery is printed and the message is lost.
     */
    public static DownloadProcessListener unwrapIntPairListener(final DownloadParcel downloadParcel) {
        if (downloadParcel == null) {
            return null;
        }
        return new DownloadProcessListener() {
            @Override
            public void onMessage(int threadType, int messageCode) {
                try {
                    downloadParcel.onMessage(threadType, messageCode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static DownloadTask unwrapDownloadInfo(final DownloadAidlTask downloadTask) {
        if (downloadTask == null) {
            return null;
        }
        // Any RemoteException from any getter below aborts the whole conversion. The partly built
        // task is discarded and null is returned.
        try {

            // The local task is seeded with the DownloadInfo fetched once from the remote task.
            // Every other component is attached afterwards.
            DownloadTask managerParam = new DownloadTask(downloadTask.getTaskInfo());
            // Each remote component is converted with the inverse of the converter used in
            // wrapDownloadInfo. A null component stays null because every converter maps null to
            // null.
            managerParam.setRetryHandler(unwrapOffsetMapper(downloadTask.getProgressReporter()))
                    .setProgressListener(unwrapNotifyCallback(downloadTask.getConnectionInfo()))
                    .setConnectionFactory(unwrapBooleanProvider(downloadTask.getStorageInfo()))
                    .setSessionHandler(unwrapProgressListener(downloadTask.getEventInfo()))
                    .setDownloadHandler(unwrapJsonSink(downloadTask.getFileInfo()))
                    .setNetworkClient(unwrapTaskVerifier(downloadTask.getRetryPolicy()))
                    .setIoHandler(unwrapProgressFilter(downloadTask.getChunkInfo()))
                    .setInterceptorChain(unwrapUriResolver(downloadTask.getSegmentInfo()))
                    .setDataProvider(unwrapTaskFilter(downloadTask.getResponseInfo()))
                    .setTaskRunner(unwrapRangeProvider(downloadTask.getHeaderInfo()))
                    .setCacheStore(wrapThrowingFilter(downloadTask.getSubTaskInfo()));

            // Fetches the single listener exposed for each type, skips it when absent, and
            // registers it by the hashCode of the DownloadRequestParams object. MAIN uses
            // addMainListenerAt, SUB uses addSubListener and NOTIFICATION uses
            // addNotificationListener.
            DownloadRequestParams mainParam = downloadTask.getSpeedInfo(DownloadCallback.MAIN.ordinal());
            if (mainParam != null) {
                managerParam.addMainListenerAt(mainParam.hashCode(), unwrapTaskListener(mainParam));
            }
            DownloadRequestParams subParam = downloadTask.getSpeedInfo(DownloadCallback.SUB.ordinal());
            if (subParam != null) {
                managerParam.addSubListener(subParam.hashCode(), unwrapTaskListener(subParam));
            }
            DownloadRequestParams notifiParam = downloadTask.getSpeedInfo(DownloadCallback.NOTIFICATION.ordinal());
            if (notifiParam != null) {
                managerParam.addNotificationListener(notifiParam.hashCode(), unwrapTaskListener(notifiParam));
            }

            // After the single listeners, the full indexed lists for all three types are copied.
            // Each fillTaskArray call makes further remote calls, and a failure in any of them
            // also ends in null.
            fillTaskArray(managerParam, downloadTask, DownloadCallback.MAIN);
            fillTaskArray(managerParam, downloadTask, DownloadCallback.SUB);
            fillTaskArray(managerParam, downloadTask, DownloadCallback.NOTIFICATION);
            return managerParam;

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Copies every remote listener of the given type, keyed by its remote id.
    public static void fillTaskArray(DownloadTask managerParam, DownloadAidlTask downloadTask, DownloadCallback downloadStatus) throws RemoteException {
        // Collects the listeners of one type, keyed by the id each reports through getId.
        SparseArray<DownloadParams> taskSparseArray = new SparseArray<>();
        // The bound is fetched again on each pass, so each iteration costs an extra remote call,
        // and a count that changes meanwhile changes where the loop stops. For example, a count of
        // 3 gives indexes 0, 1 and 2.
        for (int i = 0; i < downloadTask.getTaskStatus(downloadStatus.ordinal()); i++) {
            DownloadRequestParams params = downloadTask.getSpeedInfo(downloadStatus.ordinal(), i);
            // Null slots are skipped. Entries with an id already in the array replace the earlier
            // entry, so only the last one with each id survives.
            if (params != null) {
                taskSparseArray.put(params.getId(), unwrapTaskListener(params));
            }
        }
        // The collected set is handed over even when it is empty, once per type.
        managerParam.addAllForType(taskSparseArray, downloadStatus);
    }
}
