/*
 * Base class for Runnables that post themselves to a Handler. The first post uses initialDelay,
 * and a subclass can re-post the same instance later with a retry interval.
 */
package com.bytedance.tea.crash.task;

import android.os.Handler;

public abstract class DelayedTask implements Runnable {
    public Handler handler;

    public final long initialDelay;
    public final long retryInterval;

    public DelayedTask(Handler handler, long initialDelay, long retryInterval) {
        this.handler = handler;
        this.initialDelay = initialDelay;
        this.retryInterval = retryInterval;
    }

    public void schedule() {
        // A delay of zero or less posts straight to the queue instead of using postDelayed.
        if (getInitialDelay() > 0) {
            handler.postDelayed(this, getInitialDelay());
        } else {
            handler.post(this);
        }
    }

    public long getInitialDelay() {
        return initialDelay;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    /**
     * Subclasses call this from run() to queue themselves again. The parameter shadows the field,
     * so any interval can be passed.
     */
    public void scheduleAfter(long retryInterval) {
        if (retryInterval > 0) {
            handler.postDelayed(this, retryInterval);
        } else {
            handler.post(this);
        }
    }
}
