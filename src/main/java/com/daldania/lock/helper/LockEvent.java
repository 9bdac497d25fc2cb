package com.daldania.lock.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The host app's callbacks from the lock screen (LockScreenSDK.postLockEvent). */
public interface LockEvent {
    void onHomeKeyPressed(Context context);

    void onEvent(String activityStr);

    void onReceiveLockStarted(Context context, int lockSource);

    void onAutoEndLock(Activity activity, int lockSource);

    void onReceiveScreenOn(Context context);

    void onFinish(Activity activity, int lockSource);

    void onFreeToFinish(Context context);

    boolean isLockShowing(Context context);

    void onLock(Context context);

    boolean isLockEnabled(Context context);

    boolean isLockEnabled();

    int getKSAdPosId();

    void onCreateFeedActivity(Context context);

    void onDestroyFeedActivity(Context context);

    void onPowerConnected();

    void onBatteryChanged();

    void closeLock();

    void onAction(Context context, Intent intent);
}
