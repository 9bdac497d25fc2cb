package com.ss.android.socialbase.downloader.ipc;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.aidl.DownloadParams;
import com.ss.android.socialbase.downloader.aidl.TaskStateListener;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

/** Calls each listener's method for a task status (see StatusUtils for the codes). */
public final class ListenerNotifier {
    private ListenerNotifier() {
    }

    public static void notifyListeners(int status, SparseArray<DownloadParams> listeners, boolean enabled,
                                       DownloadInfo info, DownloadException e) {
        if (!enabled || listeners == null || info == null) {
            return;
        }
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                DownloadParams listener = listeners.valueAt(i);
                if (listener != null) {
                    notifyOne(status, listener, info, e);
                }
            }
        }
    }

    private static void notifyOne(int status, DownloadParams listener, DownloadInfo info, DownloadException e) {
        switch (status) {
            case 1:
                listener.onPrepare(info);
                break;
            case 2:
                listener.onStart(info);
                break;
            case 6:
                listener.onFirstStart(info);
                break;
            case 4:
                listener.onProgress(info);
                break;
            case 5:
                listener.onRetry(info, e);
                break;
            case 7:
            case -7:
                listener.onRetryDelay(info, e);
                break;
            case -2:
                listener.onPause(info);
                break;
            case -3:
                listener.onSuccess(info);
                break;
            case -6:
                listener.onFirstSuccess(info);
                break;
            case -1:
                listener.onFailed(info, e);
                break;
            case -4:
                listener.onCanceled(info);
                break;
            case 11:
                if (listener instanceof TaskStateListener) {
                    ((TaskStateListener) listener).onWaitingComplete(info);
                }
                break;
            default:
                break;
        }
    }
}
