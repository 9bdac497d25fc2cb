/*
 * Buffers report items in a shared list and hands them to sendBatch, the subclass's sending hook.
 * All items go out at once when the flush timer ends or no server config exists. Otherwise a batch
 * of the configured size goes out whenever the list reaches that size. The first item added to an
 * empty list starts a timer on the SdkManager task thread. After each flush a posted check cancels
 * the timer once the list is empty. addItem and flush are synchronized on the queue, which guards
 * the list.
 */
package com.anythink.core.common;

import android.content.Context;
import android.os.CountDownTimer;

import com.anythink.core.common.model.AbstractJsonModel;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class BatchQueue<T extends AbstractJsonModel> {
    public ArrayList<T> pending = new ArrayList<T>();
    public Context appContext;
    public String placementId;

    public BatchQueue(Context context) {
        appContext = context.getApplicationContext();
        placementId = SdkManager.getInstance().getPlacementId();
    }


    /**
     * Receives a fresh list each time, never the pending list itself.
     */
    public abstract void sendBatch(List<T> infoList);

    public CountDownTimer flushTimer;

    public synchronized void addItem(T t) {

        final ServerConfig config = AppSettingsManager.getInstance(appContext).loadSettings(placementId);

        // Forces a flush when there is no config, or when the list was empty and the flush
        // interval is zero or less. For example, with interval 0 the first item goes out at once.
        boolean flush = config == null || pending.isEmpty() && config.getFlushInterval() <= 0;

        // The first item into an empty list arms a one-shot timer using the interval as both its
        // length and its tick.
        if (pending.isEmpty() && config != null && config.getFlushInterval() > 0) {

            //start timer
            SdkManager.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    flushTimer = new CountDownTimer(config.getFlushInterval(), config.getFlushInterval()) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            onFlushTimeout(BatchQueue.this);
                        }
                    };

                    flushTimer.start();
                }
            });
        }

        pending.add(t);
        flush(flush);
    }

    public static void onFlushTimeout(BatchQueue f) {
        f.flush(true);
    }

    /**
     * Sends everything when forced or when no config exists; otherwise it sends only once the list
     * holds at least a batch.
     */
    private synchronized void flush(boolean forceFlush) {
        final ServerConfig config = AppSettingsManager.getInstance(appContext).loadSettings(placementId);
        if (forceFlush || config == null) {
            List<T> infoList = new ArrayList<T>();
            infoList.addAll(pending);
            if (infoList.size() > 0) {
                sendBatch(infoList);
            }

            pending.clear();
        } else {
            List<T> infoList = new ArrayList<T>();

            if (pending.size() >= config.getBatchSize()) {
                //send batch
                for (int i = config.getBatchSize() - 1; i >= 0; i--) {
                    infoList.add(pending.get(i));
                    pending.remove(i);
                }

                if (infoList.size() > 0) {
                    sendBatch(infoList);
                }
            }
        }

        // The emptiness check is posted, so it runs later on the task thread and stops the timer
        // only if nothing is pending then.
        SdkManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                if (pending.isEmpty()) {
                    if (flushTimer != null) {
                        flushTimer.cancel();
                    }
                }
            }
        });
    }
}
