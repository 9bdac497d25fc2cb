package com.galmetra.control.glideimageview.util;

import android.content.Context;

/** Display metrics. */
public class DisplayUtil {
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
