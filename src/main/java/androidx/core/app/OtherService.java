package androidx.core.app;

import com.daldania.basecommon.utils.CommonLog;

public class OtherService extends LockBaseService {
    public OtherService() {
    }

    @Override
    public void onCreate() {
        // Logging happens here before the base class setup runs.
        CommonLog.logError("gtf", "onCreate: OtherService");
        super.onCreate();
    }
}
