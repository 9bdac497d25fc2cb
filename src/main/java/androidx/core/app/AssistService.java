package androidx.core.app;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.daldania.basecommon.utils.CommonLog;

public class AssistService extends LockBaseService {

    public static void start(Context mContext) {

        CommonLog.logError("assistService");

        try {
            // Any exception from starting the service is caught and only printed, so callers never
            // see a failure.
            mContext.startService(new Intent(mContext, AssistService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        CommonLog.logError("gtf", "onCreate: assistService");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
