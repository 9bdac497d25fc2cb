// Stand-in for the Baidu Mobads SDK app registration: accepts the app id, no network.
package com.baidu.mobads;

import android.content.Context;

public final class AdView {
    public static void setAppSid(Context context, String appSid) { }
}
