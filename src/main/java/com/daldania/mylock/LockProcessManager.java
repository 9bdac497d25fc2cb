package com.daldania.mylock;

import android.content.Context;

import androidx.core.app.AssistService;

/**
 * Starts the lock process: keeps the config and the host's LockInterface, and with keepAlive starts the
 * keep-alive service (AssistService), which runs in the foreground with the host's notification when
 * showNotification is set.
 */
public class LockProcessManager {
    private static final LockProcessManager INSTANCE = new LockProcessManager();

    public static LockProcessManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, LockConfig config, LockInterface lockInterface) {
        LockConfigUtils.config = config;
        LockConfigUtils.lockInterface = lockInterface;
        if (config.keepAlive) {
            AssistService.start(context);
        }
    }
}
