/*
 * Draws a ring of small dots over a FrameLayout's children in two alternating colors that swap on
 * a timer while twinkling is on. onSizeChanged places the dots on a circle. dispatchDraw paints
 * them after the children and posts the ticker, which steps tick and invalidates, so each draw
 * posts the next step.
 */
package com.galmetra.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galmetra.control.util.UnitUtils;

import java.util.ArrayList;
import java.util.List;

public class ColorBallFrameLayout extends FrameLayout {
    public static final int[] BALL_COLORS = new int[]{
            Color.parseColor("#F38252"),
            Color.parseColor("#ffffff")
    };
    public Paint paint;
    public Path path;
    public int ballSize;
    public PathMeasure pathMeasure;
    public boolean twinkling;
    public List<Point> points = new ArrayList<>();
    public Point currentPoint;
    /**
     * Starts at Long.MAX_VALUE and only decreases; each step swaps the color of every dot.
     */
    public long tick = Long.MAX_VALUE;
    public Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (twinkling) {
                tick--;
                invalidate();
            }
        }
    };

    public ColorBallFrameLayout(Context context) {
        this(context, null);
    }

    public ColorBallFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorBallFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        ballSize = UnitUtils.dp2px(context, 15f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        path = new Path();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawBalls(canvas);
        scheduleTick();
    }

    private void drawBalls(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        int colorCount = BALL_COLORS.length;
        int radius = (ballSize / 2) - 4;
        for (int i = 0, size = points.size(); i < size; i++) {
            currentPoint = points.get(i);
            // i + tick overflows from the start, since Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE
            // and gives a negative remainder, hence Math.abs; with two colors i = 0 maps to 1 and
            // i = 1 to 0, so neighbours still alternate.
            paint.setColor(BALL_COLORS[Math.abs((int) ((i + tick) % colorCount))]);
            canvas.drawCircle(currentPoint.x, currentPoint.y, radius, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            path.reset();
            points.clear();
            // The circle's radius comes from the height alone, less half a ball, so the dots stay
            // inside vertically.
            path.addCircle(w / 2f, h / 2f, h / 2f - ballSize / 2f, Path.Direction.CW);
            pathMeasure = new PathMeasure(path, false);
            float pathLength = pathMeasure.getLength();
            // Splits the length into a whole number of equal steps, each at least three ball
            // sizes; if the length is shorter than that, the divisor is 0, the step becomes
            // infinite and only the point at 0 is added.
            float distance = pathLength / (int) (pathLength / (ballSize * 3));
            float[] mCurrentPosition = new float[2];
            for (float i = 0; i <= pathLength; i += distance) {
                if (pathMeasure.getPosTan(i, mCurrentPosition, null)) {
                    points.add(new Point((int) mCurrentPosition[0], (int) mCurrentPosition[1]));
                }
            }
        }
    }

    public void setTwinkling(boolean twinkling) {
        this.twinkling = twinkling;
        invalidate();
    }

    public void scheduleTick() {
        removeCallbacks(ticker);
        // Removing first keeps at most one ticker queued; when twinkling is off the ticker does
        // nothing, so the loop waits for the next invalidate.
        postDelayed(ticker, 150);
    }
}
