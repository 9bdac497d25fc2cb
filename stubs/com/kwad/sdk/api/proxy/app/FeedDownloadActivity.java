// Stand-in for the Kuaishou SDK download activity type (the app only tests for it).
package com.kwad.sdk.api.proxy.app;

public class FeedDownloadActivity extends android.app.Activity { }
