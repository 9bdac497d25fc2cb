/*
 * Runs Runnables and RtnTasks in one of two modes chosen by App.isDebugMode(). In debug mode the
 * work runs directly and exceptions reach the caller; otherwise exceptions are caught, logged and
 * optionally passed to a handler. The RxJava helpers route work through
 * RxSchedulers.mainThreadTransformer() and send errors to Logger rather than back to the caller.
 */
package com.galmetra.utils;

import com.orhanobut.logger.Logger;
import com.galmetra.App;
import com.galmetra.listener.RtnTask;
import com.galmetra.network.RxSchedulers;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class RunUtils {

    public static <T> T runTask(RtnTask<T> task) {
        // Same as the two-argument form with no handler: a failure is reported to
        // ExceptionUtils.logError and null is returned.
        return runTask(task, null);
    }

    public static void runInBackground(final Runnable run) {
        // Completes without emitting, so the onNext consumer never runs and only the error path,
        // logError, matters. The thread used is decided by the transformer.
        Observable.create(emitter -> {
            run.run();
            emitter.onComplete();
        }).compose(RxSchedulers.mainThreadTransformer()).subscribe(o -> {}, RunUtils::logError);
    }

    public static void runOnUiThread(final Runnable run) {
        // Emits one dummy item so the callback runs wherever the transformer delivers it; a null
        // Runnable is ignored.
        Observable.just(0).compose(RxSchedulers.mainThreadTransformer()).subscribe(integer -> {
            if (run != null) {
                run.run();
            }
        }, e -> Logger.e(e, "RunUtils runOnUiThread"));
    }

    public static void runDelayed(long delay, TimeUnit timeUnit
            , final Runnable run) {
        // The timer emits once after the delay (for example 500 MILLISECONDS), and then the
        // Runnable runs through the same transformer.
        Observable.timer(delay, timeUnit).compose(RxSchedulers.mainThreadTransformer()).subscribe(l -> {
            if (run != null) {
                run.run();
            }
        }, e -> Logger.e(e, "RunUtils runOnUiThread"));
    }

    /**
     * Returns the task's result. It returns null when the task is null or, outside debug mode,
     * when the task throws. Only Exception is caught, so an Error propagates in both modes.
     */
    public static <T> T runTask(RtnTask<T> task, final Runnable exceptionHandler) {
        T result = null;
        if (App.isDebugMode()) {
            if (task != null) {
                result = task.run();
            }
        } else {
            if (task != null) {
                try {
                    result = task.run();
                } catch (Exception ex) {
                    Loger.logAndTrace(ex.toString());
                    if (exceptionHandler != null) {
                        // A supplied handler replaces the ExceptionUtils report, while the Loger
                        // trace above runs either way.
                        exceptionHandler.run();
                    } else {
                        ExceptionUtils.logError(ex.toString());
                    }
                }
            }
        }
        return result;
    }

    public static void runSafely(final Runnable clcRun) {
        if (App.isDebugMode()) {
            if (clcRun != null) {
                clcRun.run();
            }
        } else {
            if (clcRun != null) {
                try {
                    clcRun.run();
                } catch (Exception ex) {
                    // Unlike the two-argument form, this path reports only to ExceptionUtils and
                    // skips Loger.logAndTrace.
                    ExceptionUtils.logError(ex.toString());
                }
            }
        }
    }

    public static void runSafely(final Runnable clcRun, final Runnable exceptionHandler) {
        if (App.isDebugMode()) {
            if (clcRun != null) {
                clcRun.run();
            }
        } else {
            if (clcRun != null) {
                try {
                    clcRun.run();
                } catch (Exception ex) {
                    Loger.logAndTrace(ex.toString());
                    if (exceptionHandler != null) {
                        exceptionHandler.run();
                    } else {
                        ExceptionUtils.logError(ex.toString());
                    }
                }
            }
        }
    }

    public static void logError(Throwable throwable) {
        if (throwable != null) {
            Logger.e(throwable, " RunUtils");
        }
    }
}
