// Stand-in for the Pangle (CSJ) SDK activity type (the app only tests for it).
package com.bytedance.sdk.openadsdk.activity.base;

public class TTDelegateActivity extends android.app.Activity { }
