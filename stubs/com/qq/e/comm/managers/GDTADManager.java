// Stand-in for the GDT (Tencent ads) SDK manager: init succeeds; there is no express-view plug-in.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.pi.POFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GDTADManager {
    public static final ExecutorService INIT_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() { return INSTANCE; }

    public boolean initWith(Context context, String appId) { return true; }

    public PM getPM() { return new PM(); }

    public static final class PM {
        public POFactory getPOFactory() { return null; }
    }
}
