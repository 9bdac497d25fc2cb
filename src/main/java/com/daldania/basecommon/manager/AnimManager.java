/*
 * Process-wide singleton that starts view animations and keeps handles to them so they can be
 * stopped later. Scale and shake animations are appended to the shared animations list, and
 * cancelAll cancels and empties that list. The endless spin uses a property ObjectAnimator held in
 * rotateAnimator instead; startRotation replaces it, and only cancelRotation stops it. Neither the
 * list nor the field has any locking.
 */
package com.daldania.basecommon.manager;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimManager {

    /**
     * Holer is initialised on the first call, so the instance is created lazily, and class
     * initialisation runs only once even across threads.
     */
    public static AnimManager getInstance() {
        return Holer.INSTANCE;
    }

    public static class Holer {
        public static AnimManager INSTANCE = new AnimManager();
    }

    /**
     * Grows with every scale or shake start. Only cancelAll removes entries, including animations
     * that have already finished.
     */
    public List<Animation> animations = new ArrayList<>();

    /**
     * y1 and y2 are the start and end factors for both axes, pivoting on the view's centre. For
     * example, with 0.9, 1.1 and 500 the view grows from 90% to 110% in 500 ms, shrinks back in
     * the next 500 ms, and keeps repeating.
     */
    public void startScaleAnimation(View imageView, float y1, float y2, long duration) {
        ScaleAnimation scaleAnim = new ScaleAnimation(y1, y2, y1, y2,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.setDuration(duration);
        // The listener is attached after the animation starts, on the same thread and before any
        // frame runs.
        imageView.startAnimation(scaleAnim);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scaleAnim.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animations.add(scaleAnim);
    }

    public ObjectAnimator rotateAnimator;

    public void startRotation(View view) {
        // Cancels the previous spin first, so starting a spin on a new view stops the one already
        // running.
        cancelRotation();
        // Ending at 359 rather than 360 keeps the last frame of one 600 ms turn from showing the
        // same angle as the first frame of the next.
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0F, 359.0F});
        rotateAnimator.setDuration(600);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // Animation.INFINITE and ValueAnimator.INFINITE are both -1, so the animator repeats
        // forever.
        rotateAnimator.setRepeatCount(Animation.INFINITE);
        rotateAnimator.start();
    }

    public void startShake(View view) {
        // Rocks the view between -10 and +10 degrees about its centre.
        RotateAnimation rotateAnimation = new RotateAnimation(-10f, 10f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setDuration(300);
        // A repeat count of 2 with REVERSE gives three 300 ms passes, -10→10, 10→-10 and -10→10,
        // lasting 900 ms in total.
        rotateAnimation.setRepeatCount(2);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnimation);
        animations.add(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException. Each entry is
     * dropped even if it is null or its cancel throws, so the list always ends empty.
     * rotateAnimator is not touched here.
     */
    public void cancelAll() {
        Iterator<Animation> iterator = animations.iterator();
        while (iterator.hasNext()) {
            Animation animation = iterator.next();
            if (animation != null) {
                try {
                    animation.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            iterator.remove();
        }

    }

    /**
     * Nulling the field makes a second call a no-op.
     */
    public void cancelRotation() {
        try {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops the view's current animation but leaves its entry in animations.
     */
    public void clearAnimation(View view) {
        view.clearAnimation();
    }


}
