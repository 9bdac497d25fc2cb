// Stand-in for the Pangle (CSJ) SDK full-screen video activity type (the app only tests for it).
package com.bytedance.sdk.openadsdk.activity.base;

public class TTFullScreenExpressVideoActivity extends android.app.Activity { }
