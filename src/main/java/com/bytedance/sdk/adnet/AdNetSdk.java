/*
 * Holds process-wide network settings in static fields and the entry points that set up the
 * network manager. setNetDepend must run before getNetDepend, which throws otherwise. tryInit
 * initialises the config manager and, depending on the process kind, prepares and starts the
 * manager, while initWithActivity does preparation and warm-up on a pool thread.
 */
package com.bytedance.sdk.adnet;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.callback.NetConfigManager;
import com.bytedance.sdk.adnet.callback.NetDepend;
import com.bytedance.sdk.adnet.callback.NetListener;
import com.bytedance.sdk.adnet.core.NetClient;
import com.bytedance.sdk.adnet.core.NetLog;
import com.bytedance.sdk.adnet.core.RequestQueue;
import com.bytedance.sdk.adnet.core.RequestQueueFactory;
import com.bytedance.sdk.adnet.manager.AdNetManager;
import com.bytedance.sdk.adnet.utils.Logger;
import com.bytedance.sdk.adnet.utils.ProcessUtils;
import com.bytedance.sdk.openadsdk.thread.ThreadPools;

import java.io.File;

public class AdNetSdk {


    public static NetDepend netDepend;
    public static String cacheDir;
    /**
     * Starts enabled and only setLogEnabled changes it; enableDebugLog adjusts the Logger level
     * and leaves this flag alone.
     */
    public static boolean logEnabled = true;
    public static NetListener listener;
    public static NetClient requestQueue;

    public static RequestQueue getRequestQueue(Context context) {
        // Delegates to the factory on every call; this class keeps no reference to the result.
        return RequestQueueFactory.newRequestQueue(context);
    }


    public static String getCacheDirectory(Context context) {
        // Lazily computed: the first call creates a "VAdNetSdk" folder under the app cache
        // directory and stores its absolute path, and later calls reuse it. The mkdirs result is
        // unchecked, and on any throwable the error is logged and the still-unset value is
        // returned.
        try {
            if (TextUtils.isEmpty(cacheDir)) {
                File file = new File(context.getCacheDir(), "VAdNetSdk");
                file.mkdirs();
                cacheDir = file.getAbsolutePath();
            }
        } catch (Throwable throwable) {
            NetLog.e(throwable, "init adnetsdk default directory error ");
        }

        return cacheDir;
    }

    public static void enableDebugLog() {
        Logger.setLevel(Logger.Level.DEBUG);
    }


    public static NetListener getListener() {
        return listener;
    }

    public static void setNetDepend(NetDepend netDepend) {
        AdNetSdk.netDepend = netDepend;
    }

    public static NetDepend getNetDepend() {
        if (netDepend == null) {
            throw new IllegalArgumentException("sITTNetDepend is null");
        }
        return netDepend;
    }

    public static void setLogEnabled(boolean log) {
        logEnabled = log;
    }

    public static void setListener(NetListener listener) {
        AdNetSdk.listener = listener;
    }

    public static void tryInit(final Context context, final Application application, boolean isYandex) {
        if (context == null) {
            throw new IllegalArgumentException("tryInitAdTTNet context is null");

        }
        // The config manager learns whether this is the core process before any manager work runs.
        NetConfigManager.getInstance().init(context, ProcessUtils.isCoreProcess(context));

        // The main process, or a non-core process when isYandex is true, gets the manager prepared
        // and then started, in that order.
        if (ProcessUtils.isMainProcess(context) || (!ProcessUtils.isCoreProcess(context) && isYandex)) {
            AdNetManager manager = AdNetManager.getInstance(context);
            manager.prepare();
            AdNetManager.getInstance(context).start();
        }
        // Non-core processes stop here, while a core process also obtains the manager instance.
        if (!ProcessUtils.isCoreProcess(context)) {
            return;
        }
        AdNetManager.getInstance(context);
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void initWithActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // The task captures only the application context, so the pool thread does not hold the
        // activity.
        Context appContext = activity.getApplicationContext();

        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AdNetManager.getInstance(appContext).prepare();
                AdNetManager.getInstance(appContext);
                AdNetManager.warmUp(appContext);
            }
        });
    }
}
