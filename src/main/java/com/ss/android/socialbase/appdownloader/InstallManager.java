/*
 * Serializes app-install launches through one instance whose timers run on the main thread.
 * install starts AppInstaller at once, or queues the download id when the app is in the background
 * and another install is running or queued. The queue is drained one id at a time by
 * installNextQueued, which a delayed timer, onInstallComplete or a return to foreground can
 * trigger. The installing flag stays set until a drain finds the queue empty. A one-second
 * cooldown after each attempt defers calls that are not forced.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.app.AppContextHolder;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.ArrayDeque;
import java.util.Queue;

public class InstallManager {
    public Runnable queueRunner;
    public Handler handler;
    public long lastResumeTime;
    public boolean installing = false;
    public Queue<Integer> installQueue = new ArrayDeque<>();
    public long lastAttemptTime;

    private InstallManager() {
        // A main-looper handler, so delayed retries and the drain timer run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.queueRunner = new Runnable() {
            @Override
            public void run() {
                InstallManager.this.installNextQueued();
            }
        };
        // Resume queued installs when the app returns, at most once per configured interval
        AppContextHolder.getInstance().addStatusListener(new AppContextHolder.StatusListener() {
            @Override
            public void onAppBackground() {
            }

            @Override
            public void onAppForeground() {
                // The default of 300000 ms is five minutes. A return to foreground within that
                // window after the last resume does not drain the queue.
                long interval = DownloadSettings.getDefault().getLong("install_on_resume_install_interval", 300000L);
                if (System.currentTimeMillis() - InstallManager.this.lastResumeTime < interval) {
                    return;
                }
                InstallManager.this.lastResumeTime = System.currentTimeMillis();
                InstallManager.this.installNextQueued();
            }
        });
    }

    private boolean isWithinCooldown() {
        // True for 1000 ms after any attempt recorded by doInstall, whatever its result.
        return System.currentTimeMillis() - this.lastAttemptTime < 1000;
    }

    private int doInstall(Context context, int downloadId, boolean force) {
        int result = AppInstaller.startInstall(context, downloadId, force);
        // Only a result of 1 marks an install as in progress, while lastAttemptTime is updated for
        // every result.
        if (result == 1) {
            this.installing = true;
        }
        this.lastAttemptTime = System.currentTimeMillis();
        return result;
    }

    public static InstallManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final InstallManager instance = new InstallManager();

        public static InstallManager getInstance() {
            return instance;
        }
    }

    public int install(final Context context, final int downloadId, final boolean force) {
        if (force) {
            return doInstall(context, downloadId, force);
        }
        // Within the cooldown the same call is retried after 1000 ms, and 1 is returned at once
        // before any install happens.
        if (isWithinCooldown()) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InstallManager.this.install(context, downloadId, force);
                }
            }, 1000L);
            return 1;
        } else if (AppContextHolder.getInstance().isAppForeground()) {
            return doInstall(context, downloadId, force);
        } else {
            if (this.installQueue.isEmpty() && !this.installing) {
                return doInstall(context, downloadId, force);
            }
            int maxQueueSize = DownloadSettings.getDefault().getInt("install_queue_size", 3);
            // Trims from the head while the queue is larger than the limit. With the default 3, a
            // queue of 5 drops to 3, and the offer below can bring it to 4.
            while (this.installQueue.size() > maxQueueSize) {
                this.installQueue.poll();
            }
            // Restarts the drain timer, so the next queued id waits the full configured timeout,
            // 20000 ms by default.
            this.handler.removeCallbacks(this.queueRunner);
            long timeout = DownloadSettings.getConfig(downloadId).getLong("install_queue_timeout", 20000L);
            this.handler.postDelayed(this.queueRunner, timeout);
            // An id already in the queue is not added a second time.
            if (!this.installQueue.contains(Integer.valueOf(downloadId))) {
                this.installQueue.offer(Integer.valueOf(downloadId));
            }
            return 1;
        }
    }

    private void installNextQueued() {
        // Cancels any pending drain first, so only one timer is outstanding. The re-post below
        // uses a fixed 20000 ms, not the per-download setting.
        final Integer nextId = this.installQueue.poll();
        this.handler.removeCallbacks(this.queueRunner);
        if (nextId != null) {
            final Context context = DownloadComponentManager.getAppContext();
            // When called off the main thread, the install is posted to the handler instead of run
            // inline.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        InstallManager.this.doInstall(context, nextId.intValue(), false);
                    }
                });
            } else {
                doInstall(context, nextId.intValue(), false);
            }
            this.handler.postDelayed(this.queueRunner, 20000L);
            return;
        }
        this.installing = false;
    }

    public void onInstallComplete(DownloadInfo downloadInfo, String name) {
        // A null info or empty name leaves the queue untouched; anything else advances to the next
        // queued id.
        if (downloadInfo == null || TextUtils.isEmpty(name)) {
            return;
        }
        installNextQueued();
    }
}
