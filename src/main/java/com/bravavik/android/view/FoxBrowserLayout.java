package com.bravavik.android.view;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.bravavik.android.base.App;

/** The SDK's ad page browser; preLoadUrl loads a page ahead into an off-screen web view. */
public class FoxBrowserLayout {
    private static WebView preloaded;

    public static void preLoadUrl(String url, String title) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (preloaded == null) {
                preloaded = new WebView(App.getContext());
            }
            preloaded.loadUrl(url);
        });
    }
}
