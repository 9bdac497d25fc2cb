/*
 * Draws a dial of tickCount + 1 tick marks (61 by default) spread over about 250 degrees,
 * highlights the ticks up to the current value and labels every fifteenth tick with its value.
 * onLayout stores the view size, onDraw moves the origin to the dial centre, and drawTicks rotates
 * the canvas once per tick. setValue turns a value into a count of active ticks and redraws only
 * when that count or the maximum changes, and animateValue feeds animated values into setValue.
 */
package com.galmetra.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.daldania.bingo.R;

import java.math.BigDecimal;

public class DashboardView extends View {
    public Context context;
    public Paint tickPaint;
    public Paint textPaint;

    public int currentValue;
    public int maxValue = 6000;
    public int viewWidth;
    public int viewHeight;

    // 起始角度  方向为顺时针
    public final float startAngle = -145;
    // 绘制的角度  相对于起始角度
    public float sweepAngle = 250;
    // 总刻度数
    public int tickCount = 60;
    // 每次绘制后旋转的角度
    public float angleStep;
    // 被激活的刻度数
    public int activeTickCount = 0;
    /**
     * Default sizes only; initPaints replaces them with 3dp and 20dp converted to pixels.
     */
    public int strokeWidth = 10;
    public int border = 30;

    public ValueAnimator valueAnimator;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * 初始化画笔和绘制规则
     */
    private void initPaints() {
        border = dpToPx(context, 20);
        strokeWidth = dpToPx(context, 3);
        sweepAngle = 250;
        // 250 / 60, rounded half-up to two decimals, gives 4.17 degrees, so the 60 steps cover
        // 250.2 degrees.
        BigDecimal step = new BigDecimal(sweepAngle).divide(new BigDecimal(tickCount),2, BigDecimal.ROUND_HALF_UP);
        angleStep = step.floatValue();
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setDither(true);
        tickPaint.setStrokeWidth(strokeWidth);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(ContextCompat.getColor(context, R.color.color_00BBCA));
        //绘制文本
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(spToPx(context, 10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_D8D8D8));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The origin moves to the horizontal centre and 60 px below the vertical centre, and every
        // tick is measured from this point.
        canvas.translate(viewWidth / 2, viewHeight / 2 + 60);
        //绘制刻度
        drawTicks(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    private void drawTicks(Canvas canvas) {
        canvas.save();
        //刻度起始绘制点的坐标
        int startY = -viewWidth / 2 + border + strokeWidth;
        // 旋转到第一个刻度的位置
        canvas.rotate(235, 0, 0);
        // 每个刻度代表的数值
        int tickValue = maxValue / tickCount;
        for (int i = 0; i <= tickCount; i++) {
            canvas.save();
            canvas.rotate(angleStep * i, 0, 0);
            // With no positive value every tick stays grey; otherwise ticks 0 through
            // activeTickCount are highlighted, so a count of 30 lights 31 ticks.
            if (currentValue > 0) { // 说明数据可以展示
                if (i <= activeTickCount) {
                    tickPaint.setColor(ContextCompat.getColor(context, R.color.color_00BBCA));
                } else {
                    tickPaint.setColor(ContextCompat.getColor(context, R.color.color_D8D8D8));
                }
            } else {
                tickPaint.setColor(ContextCompat.getColor(context, R.color.color_D8D8D8));
            }

            // Minor ticks start 4dp further toward the centre than the major ticks at 0, 15, 30,
            // 45 and 60, so they are shorter.
            if (i % 15 != 0) {
                canvas.drawLine(0, startY + dpToPx(context, 4), 0, startY + dpToPx(context, 17),
                        tickPaint);
            } else {
                canvas.drawLine(0, startY, 0, startY + dpToPx(context, 17),
                        tickPaint);
                canvas.save();
                //绕文字位置反向旋转，使刻度文字保持正向
                canvas.rotate(angleStep * (30 - i), 0, startY + dpToPx(context, 40));
                float textY = startY + dpToPx(context, 35);
                // The two end labels sit 55dp inward instead of 35dp.
                if (i == 0) {
                    textY = startY + dpToPx(context, 55);
                } else if (i == tickCount) {
                    textY = startY + dpToPx(context, 55);
                }
                if (i == 0) {
                    canvas.drawText("1", 0, textY, textPaint);
                } else {
                    canvas.drawText("" + tickValue * i, 0, textY, textPaint);
                }
                canvas.restore();
            }
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Value 3000 with maximum 6000 gives 3000 × 60 / 6000 = 30 active ticks; a value above the
     * maximum lights every tick, and a zero maximum falls back to 6000.
     */
    public void setValue(int value, int maxValueKB) {
        int tempActiveTickCount = activeTickCount;
        int tempMaxValueKb = maxValue;
        this.currentValue = value;
        this.maxValue = maxValueKB == 0 ? 6000 : maxValueKB;
        activeTickCount = currentValue * tickCount / maxValue;
        // Skipping unchanged counts avoids a redraw on every animator frame, and postInvalidate
        // can be called from any thread.
        if (tempActiveTickCount != activeTickCount || tempMaxValueKb != maxValue) {
            postInvalidate();
        }
    }

    /**
     * 重置状态
     */
    public void reset() {
        currentValue = 0;
        maxValue = 6000;
        activeTickCount = 0;
        postInvalidate();
    }

    public void animateValue(int value, int maxValueKB) {
        this.currentValue = value;
        this.maxValue = maxValueKB == 0 ? 6000 : maxValueKB;
        if (valueAnimator == null) {
            valueAnimator = new ValueAnimator();
            valueAnimator.setDuration(2000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    setValue(animatedValue, maxValue);
                }
            });
        } else {
            // A running animation is cancelled first, so only one animation drives setValue.
            valueAnimator.cancel();
        }
        // Three key values sweep the dial from 0 up to the maximum and back down to the target,
        // for example 0 → 6000 → 2000 over two seconds.
        valueAnimator.setIntValues(0, this.maxValue, this.currentValue);
        valueAnimator.start();
    }

    /**
     * 字体sp转px
     */
    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds positive sizes to the nearest pixel, so 10sp at
        // scale 2.75 gives 27.5 + 0.5 = 28.
        return (int) (sp * scale + 0.5);
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }
}
