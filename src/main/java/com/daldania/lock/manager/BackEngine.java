package com.daldania.lock.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.daldania.lock.LockScreenSDK;
import com.daldania.lock.helper.LockEvent;
import com.daldania.lock.utils.BackGroundOpenUtil;

/**
 * Starts screens from the background for the lock and the cleaner: a new task, reported to the host through
 * LockEvent.onEvent, and by BackGroundOpenUtil's alarm / notification route when the host's
 * isLockEnabled() (its "start in background" setting) asks for it.
 */
public class BackEngine {
    private static final BackEngine INSTANCE = new BackEngine();

    public static BackEngine getInstance() {
        return INSTANCE;
    }

    public static BackEngine getListener() {
        return INSTANCE;
    }

    /** Shows the lock screen again from the background, e.g. the charge lock after the power is connected. */
    public void start(Application application, int from) {
        LockScreenSDK.getInstance().startLock(application, from);
    }

    public void startActivity(Context context, Intent intent) {
        LockEvent event = LockScreenSDK.getInstance().getLockEvent();
        if (event != null && intent.getComponent() != null) {
            event.onEvent(intent.getComponent().getClassName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (event != null && event.isLockEnabled()) {
            BackGroundOpenUtil.startActivityCompat(context, intent);
        } else {
            context.startActivity(intent);
        }
    }
}
