/*
 * Reads and writes ValueAnimator's private static sDurationScale by reflection, looking the field
 * up again on each call. restoreDurationScaleIfZero resets the value to 1.0 only when a read
 * succeeds and returns exactly 0. getDurationScale returns -1 on any failure, which never triggers
 * a reset.
 */
package com.galmetra.utils;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

/**
 * 修复手机禁用动画后, 某些动画也失效的问题.
 * 通过反射修改ValueAnimator的sDurationScale手动控制动画
 */
public class ValueAnimatorUtil {

    public static float getDurationScale() {
        try {
            // The receiver is null because the field is static.
            return getDurationScaleField().getFloat(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @NonNull
    public static Field getDurationScaleField() throws NoSuchFieldException {
        Field field = ValueAnimator.class.getDeclaredField("sDurationScale");
        field.setAccessible(true);
        return field;
    }

    public static void resetDurationScale() {
        try {
            getDurationScaleField().setFloat(null, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果发现是值是 0 则就恢复默认
     */
    public static void restoreDurationScaleIfZero() {
        if (getDurationScale() == 0) {
            resetDurationScale();
        }
    }
}
