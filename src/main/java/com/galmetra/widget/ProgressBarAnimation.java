/*
 * Animation that moves an android.widget.ProgressBar (the platform class, not the custom one in
 * this package) linearly from a start to an end progress as it runs.
 */
package com.galmetra.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 进度动画
 */

public class ProgressBarAnimation extends Animation {

    public android.widget.ProgressBar progressBar;
    public float fromProgress;
    public float toProgress;

    public ProgressBarAnimation(android.widget.ProgressBar progressBar, float fromProgress, float toProgress) {
        super();
        this.progressBar = progressBar;
        this.fromProgress = fromProgress;
        this.toProgress = toProgress;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear interpolation: from 20 to 80 at time 0.5 gives 50. The int cast truncates, so
        // 49.9 sets 49.
        float progress = fromProgress + (toProgress - fromProgress) * interpolatedTime;
        progressBar.setProgress((int) progress);
    }
}
