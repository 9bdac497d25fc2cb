package com.ss.android.socialbase.downloader.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.impls.AbsDownloadEngine;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;

import java.util.List;

/** On a network change, resumes the monitored tasks that waited for the network. */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())
                || !DownloadUtils.isNetworkConnected(context)) {
            return;
        }
        TaskStore monitor = DownloadComponentManager.getDownloadMonitor();
        AbsDownloadEngine engine = DownloadComponentManager.getServiceImpl();
        List<String> names = monitor == null ? null : monitor.getTaskNames();
        if (engine == null || names == null || names.isEmpty()) {
            return;
        }
        engine.retryFailedTasksByUrls(names);
        engine.pauseTasksByUrls(names);
    }
}
