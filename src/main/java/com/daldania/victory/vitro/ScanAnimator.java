package com.daldania.victory.vitro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * Loops a scan: one pass moves translatedView up while sizedView shrinks, the next pass reverses
 * both, and this repeats until cancelScan.
 */
public class ScanAnimator {
    public View translatedView;
    public AnimatorSet animatorSet;
    public View sizedView;

    public ScanAnimator(View translatedView, View sizedView) {
        this.translatedView = translatedView;
        this.sizedView = sizedView;
    }

    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 获得改变后的值
            ViewGroup.LayoutParams params = sizedView.getLayoutParams();
            // The value comes from ValueAnimator.ofInt, so it is an Integer and the int cast
            // holds.
            params.height = (int) animation.getAnimatedValue();
            sizedView.setLayoutParams(params);
        }
    };

    /**
     * The height always collapses to 0 whatever endHeight is; only the translation uses endHeight.
     * For example, startHeight 300 and endHeight 200 shrink the view from 300 to 0 while moving it
     * to -200.
     */
    public void startScan(int startHeight, int endHeight, long duration) {
        ObjectAnimator translate = ObjectAnimator.ofFloat(translatedView, "translationY", 0, -endHeight);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, 0);
        valueAnimator.addUpdateListener(updateListener);
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(translate, valueAnimator);
        animatorSet.setDuration(duration);
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // animatorSet is reassigned on each pass so that cancelScan reaches the pass that
                // is running.
                animatorSet = new AnimatorSet();
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, startHeight);
                valueAnimator.addUpdateListener(updateListener);
                ObjectAnimator translate = ObjectAnimator.ofFloat(translatedView, "translationY", -endHeight, 0);
                animatorSet.setDuration(duration);
                animatorSet.playTogether(translate, valueAnimator);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Starts a fresh forward pass, so the loop has no end of its own.
                        startScan(startHeight, endHeight, duration);
                    }
                });
                animatorSet.start();
            }
        });
    }

    public void cancelScan() {
        // Does nothing when no scan has been started or when it was already cancelled.
        if (null != animatorSet) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
