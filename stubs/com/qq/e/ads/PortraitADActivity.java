// Stand-in for the GDT (Tencent ads) SDK ad activity type (the app only tests for it).
package com.qq.e.ads;

public class PortraitADActivity extends android.app.Activity { }
