/*
 * Supplies RxJava schedulers for the app's streams, choosing between a shared thread pool
 * scheduler and Schedulers.io(). The pool is used when App.isCustomRom is set and the
 * "huawei_control_thread_process" preference is true, which is its default when unset. The flag is
 * read each time a method is called, not per subscription. Both transformers are meant for compose
 * and keep subscription and disposal on the background scheduler.
 */
package com.galmetra.network;

import com.galmetra.App;
import com.galmetra.utils.SP2Util;
import com.galmetra.utils.ThreadPoolExecutorInstance;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * Work and disposal run in the background; items, errors and completion are delivered on the
     * Android main thread.
     */
    public static <T> ObservableTransformer<T, T> mainThreadTransformer() {
        if (App.isCustomRom && SP2Util.getBoolean("huawei_control_thread_process", true)) {
            return observable -> observable
                    .subscribeOn(ThreadPoolExecutorInstance.getInstance().getScheduler())
                    .unsubscribeOn(ThreadPoolExecutorInstance.getInstance().getScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return observable -> observable
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Unlike mainThreadTransformer, results are also observed on the background scheduler, so its
     * callbacks never run on the main thread.
     */
    public static <T> ObservableTransformer<T, T> backgroundTransformer() {
        if (App.isCustomRom && SP2Util.getBoolean("huawei_control_thread_process", true)) {
            return observable -> observable
                    .subscribeOn(ThreadPoolExecutorInstance.getInstance().getScheduler())
                    .unsubscribeOn(ThreadPoolExecutorInstance.getInstance().getScheduler())
                    .observeOn(ThreadPoolExecutorInstance.getInstance().getScheduler());
        } else {
            return observable -> observable
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        }
    }

    public static Scheduler getIoScheduler() {
        if (App.isCustomRom && SP2Util.getBoolean("huawei_control_thread_process", true)) {
            return ThreadPoolExecutorInstance.getInstance().getScheduler();
        } else {
            return Schedulers.io();
        }
    }
}
