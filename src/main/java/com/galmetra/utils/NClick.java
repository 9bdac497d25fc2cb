/*
 * Detects N clicks in quick succession. click shifts a window of timestamps and calls onClick when
 * the oldest of the last N clicks lies within intervalMillis of the newest; otherwise it calls
 * onNotFastClick. The defaults are 2 clicks and 300 ms.
 */
package com.galmetra.utils;

public abstract class NClick<T> {
    public long[] timestamps;
    public long intervalMillis;

    public NClick(int clicks, long intervalMillis) {
        this.timestamps = new long[clicks];
        this.intervalMillis = intervalMillis;
    }

    public NClick(int clicks) {
        this.timestamps = new long[clicks];
        this.intervalMillis = 300L;
    }

    public NClick() {
        this.timestamps = new long[2];
        this.intervalMillis = 300L;
    }

    /**
     * E.g. with 2 clicks and 300 ms, clicks at 1000 and 1200 differ by 200 < 300, so onClick fires
     * and every slot is zeroed, so the next click starts a new run. Until N clicks have been made,
     * slot 0 still holds 0, so the difference is the whole current time and does not match.
     */
    public void click(T... value) {
        int length = timestamps.length - 1;
        System.arraycopy(timestamps, 1, timestamps, 0, length);
        timestamps[length] = System.currentTimeMillis();
        if (timestamps[length] - timestamps[0] < this.intervalMillis) {

            for (int i = 0; i < timestamps.length; i++) {
                timestamps[i] = 0L;
            }
            onClick(value);
        } else {
            onNotFastClick();
        }
    }

    public void onNotFastClick() {
    }

    public void reset() {
        if (this.timestamps != null) this.timestamps = new long[this.timestamps.length];
    }


    public abstract void onClick(T... value);
}
