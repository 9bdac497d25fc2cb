/*
 * Plays a single wobble on a view, animating uniform scale and rotation together from one
 * ObjectAnimator over the given duration.
 */
package com.daldania.victory.power;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimUtil {

    // aVal : 动画最大值 bVal : 动画次最大值，cVal : 最大旋转角度 time : 动画时间
    public static void playWobbleAnimation(View viewFrameLayout,float aVal, float bVal, float cVal, long time) {
        // A null view is ignored, so callers need not check.
        if(viewFrameLayout == null){
            return;
        }
        // Scale goes 1 → aVal → bVal → bVal → 1 at quarter steps; with aVal 1.2, bVal 1.1 and time
        // 1000, it peaks at 1.2 at 250 ms, holds 1.1 from 500 to 750 ms and ends at 1.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0.00f, 1.0f),
                Keyframe.ofFloat(0.25f, aVal),
                Keyframe.ofFloat(0.50f, bVal),
                Keyframe.ofFloat(0.75f, bVal),
                Keyframe.ofFloat(1.00f, 1.0f));

        // Same keyframes as X, so the view grows and shrinks without distortion.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0.00f, 1.0f),
                Keyframe.ofFloat(0.25f, aVal),
                Keyframe.ofFloat(0.50f, bVal),
                Keyframe.ofFloat(0.75f, bVal),
                Keyframe.ofFloat(1.00f, 1.0f));

        // Rotation alternates between -cVal and +cVal every tenth of the duration, nine swings,
        // starting and ending at 0; with cVal 5 and 1000 ms it flips between -5 and 5 degrees
        // every 100 ms.
        ObjectAnimator wobble = ObjectAnimator.ofPropertyValuesHolder(viewFrameLayout, pvhX, pvhY, PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0.00f, 0f),
                Keyframe.ofFloat(0.10f, -cVal),
                Keyframe.ofFloat(0.20f, cVal),
                Keyframe.ofFloat(0.30f, -cVal),
                Keyframe.ofFloat(0.40f, cVal),
                Keyframe.ofFloat(0.50f, -cVal),
                Keyframe.ofFloat(0.60f, cVal),
                Keyframe.ofFloat(0.70f, -cVal),
                Keyframe.ofFloat(0.80f, cVal),
                Keyframe.ofFloat(0.90f, -cVal),
                Keyframe.ofFloat(1.00f, 0f)));

        wobble.setDuration(time);
        // Runs once with no repeat, leaving scale at 1 and rotation at 0.
        wobble.start();
    }
}
