/*
 * Layout that plays a repeating dot effect. It reads dot count, size, color and timings from XML
 * attributes, then adds a square RandomDotView as wide as the screen that shrinks to its center
 * while fading in. A Handler re-runs the whole setup after delayAddTime ms and clears the old dots
 * first, so the effect keeps restarting. release cancels the animation and any pending reposts;
 * detaching calls it and sets a flag so that reattaching starts the cycle again.
 */
package com.daldania.victory.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.daldania.basecommon.utils.ScreenUtils;
import com.daldania.victory.R;
import com.daldania.victory.view.dot.RandomDotView;

public class DotVortexView extends RelativeLayout {
    /**
     * Defaults for missing attributes; times are in ms, and dot size goes to RandomDotView
     * unchanged.
     */
    public static final int DEFAULT_DOT_COUNT = 3;
    public static final int DEFAULT_DOT_SIZE = 12;
    public static final int DEFAULT_DOT_COLOR = Color.parseColor("#70ffffff");
    public static final int DEFAULT_SCALE_TIME = 1200;
    public static final int DEFAULT_ALPHA_TIME = 400;
    public static final int DEFAULT_DELAY_ADD_TIME = 300;


    public int dotCount;
    public int dotSize;
    public int dotColor;
    public int scaleTime;
    public int alphaTime;
    public int delayAddTime;
    public RandomDotView dotView;
    /**
     * Created on the constructing thread's looper, normally the main thread; it drives the replay
     * loop.
     */
    public Handler handler = new Handler();
    public AnimationSet animationSet;
    /**
     * Lets onAttachedToWindow restart only after a detach, because on first attach the constructor
     * has already started playing.
     */
    private boolean stoppedOnDetach;

    public DotVortexView(Context context) {
        this(context, null);
    }

    public DotVortexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DotVortexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reading the attributes also starts the first animation, so each constructor begins
        // playing straight away.
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DotVortexView);
        dotCount = array.getInt(R.styleable.DotVortexView_dotCount, DEFAULT_DOT_COUNT);
        // Read with getInt, so the attribute holds a plain integer and not a dimension.
        dotSize = array.getInt(R.styleable.DotVortexView_dotSize, DEFAULT_DOT_SIZE);
        dotColor = array.getColor(R.styleable.DotVortexView_dotColor, DEFAULT_DOT_COLOR);
        scaleTime = array.getInt(R.styleable.DotVortexView_scalTime, DEFAULT_SCALE_TIME);
        alphaTime = array.getInt(R.styleable.DotVortexView_alphaTime, DEFAULT_ALPHA_TIME);
        delayAddTime = array.getInt(R.styleable.DotVortexView_delayAddTime, DEFAULT_DELAY_ADD_TIME);
        array.recycle();
        playDotAnimation();
    }

    public void playDotAnimation() {
        dotView = new RandomDotView(getContext());
        dotView.setCount(dotCount);
        dotView.setSize(dotSize);
        dotView.setColor(dotColor);

        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // A square with the screen width in pixels on both sides.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, screenWidth);
        dotView.setLayoutParams(layoutParams);

        // The old dot view is removed before the new one is added, so only one exists at a time.
        removeAllViews();
        addView(dotView);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        animationSet = new AnimationSet(false);
        // Shrinks from 1 to 0 around the view's center, at 0.5 and 0.5 relative to itself.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(scaleTime);
        alphaAnimation.setDuration(alphaTime);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        // fillAfter keeps the shrunken end state once the set finishes.
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        dotView.startAnimation(animationSet);
        // With the defaults the repost fires after 300 ms, before the 1200 ms shrink ends, so each
        // cycle replaces the previous one midway.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dotView != null) {
                        dotView.clearDots();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reposts itself indefinitely. Only release, also run on detach, stops the loop.
                playDotAnimation(); //延时重播
            }
        }, delayAddTime);
    }

    public void release() {
        try {
            if (animationSet != null) {
                animationSet.cancel();
            }
            if (dotView != null) {
                dotView.clearDots();
            }
            // Removing every pending callback ends the loop, because each run schedules the next
            // only through playDotAnimation.
            handler.removeCallbacksAndMessages(null);
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stoppedOnDetach) {
            stoppedOnDetach = false;
            playDotAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop while the view is off-window; the flag set next lets reattaching restart
        // it.
        release();
        stoppedOnDetach = true;
    }
}
