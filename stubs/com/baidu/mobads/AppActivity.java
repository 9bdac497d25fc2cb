// Stand-in for the Baidu Mobads SDK landing-page activity: the lock-screen setting is accepted (there are no landing pages).
package com.baidu.mobads;

public class AppActivity extends android.app.Activity {
    public static void canLpShowWhenLocked(boolean show) { }
}
