// Stand-in for the Kuaishou SDK full-screen video activity type (the app only tests for it).
package com.kwad.sdk.api.proxy.app;

public class KsFullScreenVideoActivity extends android.app.Activity { }
