// Stand-in for the Pangle (CSJ) draw (full-screen video) feed ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context) { super(context); }
}
