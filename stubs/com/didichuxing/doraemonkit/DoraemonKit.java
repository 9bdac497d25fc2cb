// Stand-in for DoKit (DoraemonKit), the in-app debugging panel: its dependency set can't run on the host, so no panel is installed.
package com.didichuxing.doraemonkit;

import android.app.Application;

public final class DoraemonKit {
    private static Application installed;

    public static void install(Application app) {
        installed = app;
    }

    public static boolean isInstalled() {
        return installed != null;
    }
}
