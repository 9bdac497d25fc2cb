package com.daldania.lock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.daldania.lock.LockScreenSDK;
import com.daldania.lock.helper.LockEvent;

/**
 * The lock screen activity: shows over the keyguard the view of its lock source (LockScreenSDK.getLockView).
 * Back ends the lock through the host (LockEvent.onFinish); leaving it otherwise (home, or a screen its
 * content opened) ends it through LockEvent.onAutoEndLock, unless the content turned auto-finish or the lock off.
 */
public class LiBaActivity extends AppCompatActivity {
    public static final String EXTRA_LOCK_SOURCE = "lock_source";

    public static LiBaActivity currentInstance;
    private static int lockSource;
    private static boolean lockPending;
    private static boolean autoFinish = true;
    private static boolean lockEnabled = true;

    public static void start(Context context, int source) {
        lockPending = true;
        Intent intent = new Intent(context, LiBaActivity.class);
        intent.putExtra(EXTRA_LOCK_SOURCE, source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static int getLockSource() {
        return lockSource;
    }

    public static boolean isLockPending() {
        return lockPending;
    }

    public static void setAutoFinish(boolean autoFinish) {
        LiBaActivity.autoFinish = autoFinish;
    }

    public static void setLockEnabled(boolean lockEnabled) {
        LiBaActivity.lockEnabled = lockEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        showLock(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showLock(intent);
    }

    private void showLock(Intent intent) {
        currentInstance = this;
        lockPending = false;
        autoFinish = true;
        lockEnabled = true;
        lockSource = intent.getIntExtra(EXTRA_LOCK_SOURCE, LockScreenSDK.SOURCE_DEFAULT);
        View content = LockScreenSDK.getInstance().getLockView(lockSource);
        if (content == null) {
            finish();
            return;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        setContentView(content);
        LockEvent event = LockScreenSDK.getInstance().getLockEvent();
        if (event != null) event.onReceiveLockStarted(this, lockSource);
    }

    @Override
    public void onBackPressed() {
        LockEvent event = LockScreenSDK.getInstance().getLockEvent();
        if (event != null) {
            event.onFinish(this, lockSource);
        } else {
            finish();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        LockEvent event = LockScreenSDK.getInstance().getLockEvent();
        if (autoFinish && lockEnabled && event != null && !isFinishing()) {
            event.onAutoEndLock(this, lockSource);
        }
    }

    @Override
    protected void onDestroy() {
        if (currentInstance == this) {
            currentInstance = null;
        }
        View content = LockScreenSDK.getInstance().getLockView(lockSource);
        if (content != null && content.getParent() instanceof ViewGroup && content.getRootView() == getWindow().getDecorView()) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        super.onDestroy();
    }
}
