/*
 * Defines a runnable unit of work whose run calls the subclass's doWork. Each task also carries an
 * enabled flag, a priority from one to three and a timestamp.
 */
package com.anythink.core.common.thread;

public abstract class Task implements Runnable {
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_MEDIUM = 2;
    public static final int PRIORITY_HIGH = 3;
    public boolean enabled = true;
    public int priority = PRIORITY_LOW;
    public long time = 0;

    /**
     * ThreadManager stores seconds since the epoch here.
     */
    final public void setTime(long time) {
        this.time = time;
    }

    final public long getTime() {
        return this.time;
    }

    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }


}
