/*
 * Keeps one shared record of the app's current state and of when it last entered the lock-screen
 * state. setCurrentState stamps the clock only for that state, and isIdleTooLong measures the time
 * since that stamp.
 */
package com.daldania.basecommon;

import android.os.SystemClock;

public class AppStatusManager {
    public static final int STATUS_UNKNOWN = -1;
    public static final int LCOK_SCREEN = 3;

    public int previousState = STATUS_UNKNOWN;
    public int currentState = STATUS_UNKNOWN;
    public long stateTimestamp;

    public static AppStatusManager instance;

    public static AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }

    private long getTimeSinceStateChange() {
        return SystemClock.elapsedRealtime() - stateTimestamp;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
        if (currentState == LCOK_SCREEN) {
            stateTimestamp = SystemClock.elapsedRealtime();
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * True only past 15 minutes: 900,000 ms elapsed gives exactly 15.0 and returns false, while
     * 900,001 ms returns true.
     */
    public boolean isIdleTooLong() {
        long interval = getTimeSinceStateChange();
        double idleSeconds = interval / 1000.0;
        double idleMinutes = idleSeconds / 60.0;
        return idleMinutes > 15;
    }

    public int getPreviousState() {
        return previousState;
    }
}
