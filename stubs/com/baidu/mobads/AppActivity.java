// Stand-in for the Baidu Mobads landing-page activity (there are no landing pages).
package com.baidu.mobads;

public class AppActivity extends android.app.Activity {
    public static void canLpShowWhenLocked(boolean show) { }
}
