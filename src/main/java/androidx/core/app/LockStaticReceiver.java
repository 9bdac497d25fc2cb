package androidx.core.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daldania.basecommon.utils.CommonLog;

public class LockStaticReceiver extends BroadcastReceiver {

    public LockStaticReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = null;
        // A null intent is tolerated, and the log then shows action=null.
        if (intent != null)
            action = intent.getAction();
        CommonLog.logDebug("LockStaticReceiver onReceive,action="+action);
    }
}
