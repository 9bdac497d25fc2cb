package androidx.core.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.daldania.mylock.LockConfigUtils;
import com.daldania.mylock.LockInterface;
import com.daldania.mylock.LockNotificationHelper;

/**
 * Base of the lock process's keep-alive services: sticky, in the foreground with the host's notification when
 * the LockConfig asks for one, and running the host's startLock hook on creation.
 */
public class LockBaseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        LockInterface lockInterface = LockConfigUtils.getLockInterface();
        if (lockInterface == null) return;
        if (LockConfigUtils.isShowNotification()) {
            startForeground(LockNotificationHelper.NOTIFICATION_ID, lockInterface.createNotification(this).build());
        }
        lockInterface.startLock();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
