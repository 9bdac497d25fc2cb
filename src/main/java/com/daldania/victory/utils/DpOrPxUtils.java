package com.daldania.victory.utils;

import android.content.Context;

public class DpOrPxUtils {

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
