package com.bravavik.android.view.base;

import android.app.Application;

import com.bravavik.android.base.App;
import com.bravavik.android.base.util.crash.CrashHandler;

/** Start of the Fox (TuiA) ad SDK: keeps the app context and installs the SDK's crash capture and report. */
public final class FoxSDK {
    /** The app type the SDK's server knows Android apps by. */
    public static final int APP_TYPE_ANDROID = 1;

    public static void init(Application app) {
        App.setContext(app);
        CrashHandler.init(app, app.getPackageName(), APP_TYPE_ANDROID, "");
    }
}
