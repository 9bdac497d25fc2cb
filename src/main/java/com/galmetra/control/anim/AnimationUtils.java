/*
 * Static helpers that animate views (fade, scale, translate, rotate, shake, wobble), fade a color
 * layer in from transparent, blend two ARGB colors, and find a drawable inside a view. Most
 * helpers build a fresh Animation and call startAnimation, which replaces any animation already
 * running on that view; durations are hard-coded per helper unless passed in. findDrawable and
 * findDrawableChild both depend on getDrawable, which recognises only TextView compound drawables
 * and ImageView content. translateLinear is the one instance method, and createWobble returns its
 * animation instead of starting it.
 */
package com.galmetra.control.anim;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldania.bingo.R;

public class AnimationUtils {
    public static final int defaultDuration = 800;
    /**
     * Fully transparent start layer shared by both color transitions.
     */
    public static final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));


    public static void fadeIn(View view, float from, float to) {
        // Fixed 500 ms; fade holds the final alpha after the animation ends.
        AnimationUtils.fade(view, from, to, 500);
    }

    public static void scale(View view, float fromX, float toX, float fromY, float toY) {
        // The four-argument constructor pivots at the view's top-left corner, so the view scales
        // toward that corner over 3000 ms.
        ScaleAnimation scaleana = new ScaleAnimation(fromX, toX, fromY, toY);
        scaleana.setDuration(3000);
        view.startAnimation(scaleana);
    }

    public static void translate(View view, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        // Deltas are in pixels from the current position; with no fill-after the view is drawn
        // back at its start once 2000 ms pass.
        TranslateAnimation tranalate = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        tranalate.setDuration(2000);
        view.startAnimation(tranalate);
    }

    // 设置透明动画
    public static void fade(View view, float from, float to, long times) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(times);
        // Only the drawn alpha is held after the end; the view's alpha property is unchanged.
        animation.setFillAfter(true);// 保持动画效果
        view.startAnimation(animation);
    }

    // 设置减速移动动画
    public static void translateDecelerate(View view, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long times) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        // Motion starts fast and slows to a stop at the target.
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(times);
        view.startAnimation(translateAnimation);

    }

    /**
     * 在子布局中查找带有Drawable的View
     *
     * @param view
     * @return
     */
    public static Drawable findDrawable(View view) {
        Drawable drawable = null;
        // Only direct children are checked, in index order, and the first hit wins; nested groups
        // and the group's own background are not searched, so a group whose direct children have
        // no drawable gives null.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                drawable = getDrawable(viewGroup.getChildAt(i));
                if (drawable != null) {
                    return drawable;
                }
            }
        } else {
            drawable = getDrawable(view);
        }
        return drawable;
    }


    /**
     * 扩大或者缩小动画
     *
     * @param view
     * @param fromX
     * @param toX
     * @param fromY
     * @param toY
     * @param times
     */
    public static void scale(View view, float fromX, float toX, float fromY,
                             float toY, long times) {
        ScaleAnimation scaleana = new ScaleAnimation(fromX, toX, fromY,
                toY);
        scaleana.setDuration(times);
        view.startAnimation(scaleana);
    }

    public static View findDrawableChild(View view) {
        // Returns the first direct child holding a drawable; otherwise returns the argument
        // itself, even when it holds no drawable.
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                if (getDrawable(vp.getChildAt(i)) != null) {
                    view = vp.getChildAt(i);
                    return view;
                }
            }
        }
        return view;
    }

    public void translateLinear(View view, int fromXType, float fromXValue, int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue, long times) {
        // Each type is one of Animation.ABSOLUTE, RELATIVE_TO_SELF or RELATIVE_TO_PARENT and
        // controls how the value after it is read.
        TranslateAnimation translate = new TranslateAnimation(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
        translate.setDuration(times);
        // The view stays drawn at the end position after the animation.
        translate.setFillAfter(true);
        translate.setInterpolator(new LinearInterpolator());// 设置匀速运动
        view.startAnimation(translate);

    }

    /**
     * 自身旋转
     */
    public static void rotate(View view, float fromDegrees, float toDegrees, float pivotX, float pivotY) {
        // pivotX and pivotY are absolute pixels from the view's left and top edges.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());// 设置为匀速
        // Spins forever at 1000 ms per pass until the view's animation is cleared or replaced.
        rotate.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotate);
    }

    /**
     * 自身旋转
     */
    public static void rotate(View view, float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, long times) {
        // Pivot values are read according to their types, e.g. RELATIVE_TO_SELF with 0.5f on both
        // axes spins about the centre.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        rotate.setDuration(times);
        rotate.setInterpolator(new LinearInterpolator());// 设置为匀速
        rotate.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotate);
    }

    /**
     * @param context        上下文
     * @param view           将要执行该动作的View
     * @param animationResId 动画的ResId
     * @param toDoRunnable   在执行完该动画后需要做的事情
     * @param delaythis      延迟的时间
     */
    public static void startAnimation(Context context, View view, int animationResId, final Runnable toDoRunnable, long delaythis) {
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, animationResId);
        view.startAnimation(animation);
        if (toDoRunnable != null) {
            // The runnable is timed only by delaythis, not by the animation's end; new Handler()
            // binds to the calling thread's looper, so this must run on a looper thread such as
            // the main thread.
            new Handler().postDelayed(toDoRunnable, delaythis);
        }
    }

    /**
     * 从透明渐变到targetColor
     *
     * @param imageView
     * @param targetColor
     */
    public static void transitionImageColor(ImageView imageView, int targetColor, int durationMillis) {
        // Layer 0 is transparent and layer 1 the target color, so startTransition cross-fades from
        // nothing to targetColor.
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{transparentDrawable, new ColorDrawable(targetColor)});
        // Replaces the image's current drawable with the transition.
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(durationMillis);
    }

    /**
     * 渐变背景颜色
     *
     * @param view
     * @param targetColor
     * @param durationMillis
     */
    public static void transitionBackgroundColor(View view, int targetColor, int durationMillis) {
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{transparentDrawable, new ColorDrawable(targetColor)});
        // Replaces the view's existing background for good; the transparent layer stays as layer
        // 0.
        view.setBackgroundDrawable(transitionDrawable);
        transitionDrawable.startTransition(durationMillis);
    }

    public static Drawable getDrawable(View view) {
        if (view instanceof TextView) {
            // Compound drawables come in left, top, right, bottom order, and the first non-null
            // one is returned.
            for (int i = 0; i < ((TextView) view).getCompoundDrawables().length; i++) {
                if (((TextView) view).getCompoundDrawables()[i] != null) {
                    return ((TextView) view).getCompoundDrawables()[i];
                }
            }
        } else if (view instanceof ImageView) {
            // May be null when the ImageView has no image.
            return ((ImageView) view).getDrawable();
        }
        return null;
    }

    /**
     * @param fraction        颜色的百分比(1.0的百分比)
     * @param startColorValue 开始的颜色
     * @param enColorValue    结束的颜色
     * @return int 颜色
     */
    public static int blendColors(float fraction, int startColorValue, int enColorValue) {

        // The unsigned shift keeps alpha in 0..255 even for opaque colors, whose int value is
        // negative; >> would sign-extend.
        int startAlpha = (startColorValue >>> 24);
        int startRed = (startColorValue >> 16) & 0xff;
        int startGreen = (startColorValue >> 8) & 0xff;
        int startBlue = startColorValue & 0xff;
        int endAlpha = (enColorValue >>> 24);
        int endRed = (enColorValue >> 16) & 0xff;
        int endGreen = (enColorValue >> 8) & 0xff;
        int endBlue = enColorValue & 0xff;

        // Each channel is linearly interpolated and truncated toward zero before shifting, e.g.
        // fraction 0.5 from 0xFF000000 to 0xFFFFFFFF gives alpha 255 and 0 + (int) 127.5 = 127 per
        // color channel, so 0xFF7F7F7F.
        return (startAlpha + (int) (fraction * (endAlpha - startAlpha))) << 24
                | (startRed + (int) (fraction * (endRed - startRed))) << 16
                | (startGreen + (int) (fraction * (endGreen - startGreen))) << 8
                | (startBlue + (int) (fraction * (endBlue - startBlue)));
    }


    public static void shake(Context context, View v) {
        // Plays the look_ad_btn_shake animation resource once, immediately.
        Animation shake = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.look_ad_btn_shake);
        v.startAnimation(shake);
    }

    //延迟1500ms后左右摇摆，重复swingNum次
    public static void shake(Context context, View v, int swingNum) {
        Animation shake = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.look_ad_btn_shake);
        shake.setStartOffset(1500);
        // repeatCount counts extra runs, so swingNum 2 plays the shake three times after the 1500
        // ms offset.
        shake.setRepeatCount(swingNum);
        v.startAnimation(shake);
    }

    public static Animation createWobble(int swingNum) {
        // Rotates about the view's centre; the cycle interpolator swings the angle between +18 and
        // -18 degrees.
        Animation anim = new RotateAnimation(0f, 18f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // CycleInterpolator gives swingNum sine cycles per 3800 ms pass, e.g. swingNum 2 makes
        // each full swing last 1900 ms.
        anim.setInterpolator(new CycleInterpolator(swingNum));
        // Repeats until cleared; the caller must start it on a view.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(3800);
        return anim;
    }
}
