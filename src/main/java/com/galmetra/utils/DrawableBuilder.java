/*
 * Builds GradientDrawable backgrounds in two ways. The first is a plain shape with an optional
 * stroke in dp. The second is a rectangle whose corners are rounded selectively by a Duration
 * value. createCornerDrawable delegates to createStrokedCornerDrawable, which asks
 * isCornerIncluded about each of the four corners and passes the radii to setCorners. The value -1
 * acts as the "no stroke" sentinel.
 */
package com.galmetra.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.galmetra.control.util.UnitUtils;
import com.galmetra.widget.Duration;

public class DrawableBuilder {

    /**
     * The stroke is added only when both the width and the color differ from -1, and the width is
     * converted from dp. Because -1 is also the int value of opaque white (0xFFFFFFFF), that color
     * is treated as no stroke.
     */
    public static GradientDrawable createShapeDrawable(Context context, int shape, int color, int strokeWidth, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(shape);
        gd.setColor(color);
        if (-1 != strokeWidth && -1 != strokeColor) {
            gd.setStroke(UnitUtils.dp2px(context, strokeWidth), strokeColor);
        }
        return gd;
    }

    public static GradientDrawable createRectDrawable(Context context, int color) {
        return createShapeDrawable(context, GradientDrawable.RECTANGLE, color, -1, -1);
    }

    /**
     * Here the stroke width is used as raw pixels and truncated by the cast, so 2.7 becomes 2. The
     * stroke is skipped when the width is -1 or the color is 0 (fully transparent).
     */
    public static GradientDrawable createStrokedCornerDrawable(Context context, float strokeWidth, int strokeColor, int bgColor, Duration duration, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(bgColor);
        // Each corner gets cornerRadius when the selector includes it, else 0 for a square corner.
        float topLeftCorner = isCornerIncluded(duration, Duration.LEFT_T) ? cornerRadius : 0;
        float topRightCorner = isCornerIncluded(duration, Duration.RIGTH_T) ? cornerRadius : 0;
        float bottomRightCorner = isCornerIncluded(duration, Duration.RIGTH_B) ? cornerRadius : 0;
        float bottomLeftCorner = isCornerIncluded(duration, Duration.LEFT_B) ? cornerRadius : 0;
        setCorners(drawable, topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner);
        if (-1 != strokeWidth && 0 != strokeColor) {
            drawable.setStroke((int) strokeWidth, strokeColor);
        }
        return drawable;
    }


    public static void setCorners(GradientDrawable gradientDrawable, float topLeftCorner, float topRightCorner, float bottomRightCorner, float bottomLeftCorner) {
        // setCornerRadii takes eight values as x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left. Equal x and y give circular corners.
        gradientDrawable.setCornerRadii(new float[]{topLeftCorner, topLeftCorner, topRightCorner, topRightCorner, bottomRightCorner, bottomRightCorner, bottomLeftCorner, bottomLeftCorner});
    }


    public static GradientDrawable createCornerDrawable(Context context, int bgColor, Duration duration, float cornerRadius) {
        // Passes the no-stroke sentinels, width -1 and color 0.
        return createStrokedCornerDrawable(context, -1, 0, bgColor, duration, cornerRadius);
    }

    public static boolean isCornerIncluded(Duration duration, Duration checkDuration) {
        // The initial value covers a single-corner selector or ALL, and the switch overrides it
        // for the four side values. Example: TOP with LEFT_T is true, TOP with LEFT_B is false. A
        // null duration throws in the switch.
        boolean isInclude = duration == checkDuration || duration == Duration.ALL;
        switch (duration) {
            case LEFT:
                isInclude = checkDuration == Duration.LEFT_T || checkDuration == Duration.LEFT_B;
                break;
            case RIGHT:
                isInclude = checkDuration == Duration.RIGTH_T || checkDuration == Duration.RIGTH_B;
                break;
            case TOP:
                isInclude = checkDuration == Duration.LEFT_T || checkDuration == Duration.RIGTH_T;
                break;
            case BOTTOM:
                isInclude = checkDuration == Duration.LEFT_B || checkDuration == Duration.RIGTH_B;
                break;
        }
        return isInclude;
    }


}
