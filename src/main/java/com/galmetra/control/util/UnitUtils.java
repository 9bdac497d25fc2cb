/*
 * Converts between dp, sp and pixels using the context's display metrics, with dp2px and sp2px
 * going through TypedValue.applyDimension.
 */
package com.galmetra.control.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Android各种单位间的转换工具类
 */
public class UnitUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        if (null != context) {
            // The float result is truncated, not rounded: 1.5 dp at density 3 is 4.5 and gives 4.
            // A null context gives -1.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dpValue, context.getResources()
                            .getDisplayMetrics());
        }
        return -1;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        // Adds 0.5 before the cast to round: 100 px at density 3 is 33.3, plus 0.5 gives 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static float px2sp(Context context, float pxValue) {
        // Returns a float without rounding, dividing by scaledDensity so the user's font scale is
        // applied.
        return pxValue / context.getResources()
                .getDisplayMetrics().scaledDensity;

    }

    /**
     * 把 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        if (null != context) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    spValue, context.getResources()
                            .getDisplayMetrics());
        }
        return -1;
    }
}
