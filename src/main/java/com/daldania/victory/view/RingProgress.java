package com.daldania.victory.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A ring filled from 0 to max over a duration, counting a text up to a number meanwhile. */
public class RingProgress extends View {
    public int max = 100;
    public int progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public RingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void start(int max, int duration, TextView sizeText, int count) {
        this.max = max;
        ValueAnimator animator = ValueAnimator.ofInt(0, max);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            progress = (int) a.getAnimatedValue();
            if (sizeText != null) {
                sizeText.setText(String.valueOf(count * progress / Math.max(max, 1)));
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.parseColor("#DDE6F5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#3D8BF2"));
        canvas.drawArc(oval, -90, 360f * progress / Math.max(max, 1), false, paint);
    }
}
