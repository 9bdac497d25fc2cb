package androidx.core.app;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.daldania.basecommon.utils.CommonLog;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only the action is logged; receiving a broadcast has no other effect.
        CommonLog.logError("接收到action：" + intent.getAction());

    }

    public static void enable(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context.getPackageName(),
                BootReceiver.class.getName());
        // DONT_KILL_APP keeps the running process alive while the component state changes, and the
        // setting persists across restarts.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
