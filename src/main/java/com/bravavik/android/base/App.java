package com.bravavik.android.base;

import android.content.Context;

/** The application context the SDK was started with (FoxSDK.init). */
public final class App {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        App.context = context.getApplicationContext();
    }
}
