/*
 * TextView that starts the anim_breath animation as soon as it is built, through setupBreath;
 * stopBreath cancels the animation loaded most recently.
 */
package com.daldania.victory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.daldania.victory.R;

/**
 * 呼吸灯Text
 */
public class BreathTextView extends AppCompatTextView {

    /**
     * Every constructor chains into the three-argument one, which runs setupBreath, so this is set
     * once construction ends.
     */
    public Animation breathAnimation;


    public BreathTextView(Context context) {
        this(context, null);
    }

    public BreathTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreathTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupBreath();
    }

    private void startBreath() {
        breathAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_breath);
        startAnimation(breathAnimation);
    }

    public void stopBreath() {
        // Cancels only the instance held in the field; animations started earlier are not tracked.
        if (breathAnimation != null) breathAnimation.cancel();
    }

    /**
     * Each call loads a new Animation and replaces the field, so a later stopBreath affects only
     * the newest one.
     */
    public void setupBreath() {
        startBreath();
    }
}
