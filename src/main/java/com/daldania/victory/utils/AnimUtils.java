/*
 * Static helpers that start a scale, rotate or fade animation on a view and, for scales and fades,
 * set the view's visibility when the animation ends. Each scale and fade helper stores its newest
 * animation in a static field, replacing the previous one. cancelAll later cancels and clears
 * whichever of those fields are set, so only the latest animation of each kind can be stopped that
 * way. The rotation helpers keep their animation in a local that shadows the static field, so
 * callers must hold the returned object to stop a rotation.
 */
package com.daldania.victory.utils;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

@Deprecated
public class AnimUtils {
    public final static int DEFAULT_DURATION = 2000;

    public static ScaleAnimation scaleInAnimation, scaleOutAnimation;
    public static AlphaAnimation fadeToInvisibleAnimation, fadeToGoneAnimation;
    public static RotateAnimation rotateAnimation;
    public static AnimatorSet animatorSetPrimary,animatorSetSecondary,animatorSetTertiary;
    public static TranslateAnimation translateAnimation, slideAnimation;
    public static void scaleInAndHide(final View view,int duration) {
        // Grows from zero to full size around the view's center; fill-after keeps the final frame
        // until visibility changes.
        scaleInAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleInAnimation.setInterpolator(new DecelerateInterpolator());
        scaleInAnimation.setDuration(duration);
        scaleInAnimation.setFillAfter(true);
        view.startAnimation(scaleInAnimation);
        scaleInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is removed from layout after it finishes growing, so it has to be made
                // visible again before reuse.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public static ScaleAnimation scaleOutAndHide(final View view, int duration) {
        // Shrinks to zero around the center with acceleration. INVISIBLE, unlike GONE, keeps the
        // view's layout space.
        scaleOutAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOutAnimation.setInterpolator(new AccelerateInterpolator());
        scaleOutAnimation.setDuration(duration);
        scaleOutAnimation.setFillAfter(true);
        view.startAnimation(scaleOutAnimation);
        scaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return scaleOutAnimation;
    }
    public static RotateAnimation rotateClockwise(View view, int duration) {
        // The local variable shadows the static rotateAnimation field, so cancelAll does not reach
        // this rotation; the returned object is the only handle to stop it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(duration);
        // Repeats until cancelled; one full turn takes the given duration.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotateAnimation);
        return rotateAnimation;
    }
    public static RotateAnimation rotateCounterClockwise(View view, int duration) {
        // Same as rotateClockwise but runs from 360 to 0 degrees; the returned object is again the
        // only handle to it.
        RotateAnimation rotateAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(duration);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotateAnimation);
        return rotateAnimation;
    }
    public static AlphaAnimation fadeWithVisibility(final View view, float fromAlpha, final float toAlpha, int duration){
        fadeToInvisibleAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        fadeToInvisibleAnimation.setDuration(duration);
        fadeToInvisibleAnimation.setFillAfter(true);
        view.startAnimation(fadeToInvisibleAnimation);
        fadeToInvisibleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This is an exact float comparison, so any other target, such as 0.99f, ends with
                // the view INVISIBLE.
                if (toAlpha == 1) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return fadeToInvisibleAnimation;

    }

    /**
     * Same as fadeWithVisibility, except that a target alpha other than exactly 1 ends with the
     * view GONE, which frees its layout space.
     */
    public static AlphaAnimation fadeWithGone(final View view, float fromAlpha, final float toAlpha, int duration){
        fadeToGoneAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        fadeToGoneAnimation.setDuration(duration);
        fadeToGoneAnimation.setFillAfter(true);
        view.startAnimation(fadeToGoneAnimation);
        fadeToGoneAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (toAlpha == 1) {
                    view.setVisibility(View.VISIBLE);

                } else {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return fadeToGoneAnimation;

    }

    /**
     * Each cancelled field is set to null, so a second call does nothing. A later helper call
     * refills its field, and cancelAll must then be called again to stop it.
     */
    public static void cancelAll() {

        if (scaleInAnimation != null) {
            scaleInAnimation.cancel();
            scaleInAnimation = null;
        }

        if (scaleOutAnimation != null) {
            scaleOutAnimation.cancel();
            scaleOutAnimation = null;
        }
        if (fadeToInvisibleAnimation != null) {
            fadeToInvisibleAnimation.cancel();
            fadeToInvisibleAnimation = null;
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        if (animatorSetPrimary != null) {
            animatorSetPrimary.cancel();
            animatorSetPrimary = null;
        }
        if (animatorSetSecondary != null) {
            animatorSetSecondary.cancel();
            animatorSetSecondary = null;
        }
        if (translateAnimation!=null) {
            translateAnimation.cancel();
            translateAnimation = null;
        }
        if (slideAnimation != null) {
            slideAnimation.cancel();
            slideAnimation = null;
        }
        if (animatorSetTertiary != null) {
            animatorSetTertiary.cancel();
            animatorSetTertiary = null;
        }
        if (fadeToGoneAnimation != null) {
            fadeToGoneAnimation.cancel();
            fadeToGoneAnimation = null;
        }
    }

}
