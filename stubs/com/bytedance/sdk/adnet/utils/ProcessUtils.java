// Stand-in for the ByteDance adnet HTTP stack (not served by any registry): only the members that AdNetSdk and ResponseCallback use.
package com.bytedance.sdk.adnet.utils;

import android.app.Application;
import android.content.Context;

/** The host runs the app in one process: the main one, named as the package; there is no core process. */
public final class ProcessUtils {

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }

    public static boolean isCoreProcess(Context context) {
        return false;
    }
}
