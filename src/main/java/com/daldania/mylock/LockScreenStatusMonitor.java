package com.daldania.mylock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Holds the registration of the lock screen's receiver: startMonitor registers it, stopMonitor unregisters it. */
public class LockScreenStatusMonitor {
    private static final LockScreenStatusMonitor INSTANCE = new LockScreenStatusMonitor();
    private Context context;
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    private boolean registered;

    public static LockScreenStatusMonitor getInstance() {
        return INSTANCE;
    }

    public void setReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        stopMonitor();
        this.context = context.getApplicationContext();
        this.receiver = receiver;
        this.filter = filter;
    }

    public void startMonitor() {
        if (registered || context == null) return;
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    public void stopMonitor() {
        if (!registered) return;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // registered on an app that is gone: a later app in the same process (Robolectric's tests)
        }
        registered = false;
    }

    public void releaseMonitor() {
        stopMonitor();
        context = null;
        receiver = null;
    }
}
