/*
 * Draws a circular progress indicator: a background ring, an arc of progress degrees, and in some
 * contour modes a filled pie, plus centred text showing either a percentage of 360 or a custom
 * string. The constructor reads styled attributes into the mode, colour and size fields through
 * setters that invalidate. wheelMode decides what drives progress: the caller in manual mode, an
 * endlessly repeating animator whose value becomes progress, or a sweep listener that steps
 * arcOffset, progress and rotationAngle on every frame. The animator is cancelled on detach and
 * restarted on attach in the two animated modes. One shared Paint is reset before each use.
 */
package com.galmetra.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.galmetra.App;
import com.galmetra.bwguesssong.R;
import com.galmetra.control.util.UnitUtils;

import java.text.NumberFormat;

/**
 * 转盘进度View
 */
public class WheelView extends View {

    /**
     * Progress is measured in degrees of this circle, so a progress of 180 is 50%.
     */
    public static final int FULL_ANGLE = 360;

    public static final int CONTOUR_MODE_RING = 0;//画一个圆圈
    public static final int CONTOUR_MODE_FILL = 1;//画一个充满的扇形
    /**
     * Compared only with innerContourDrawMode, even though it has the same value as
     * CONTOUR_MODE_FILL.
     */
    public static final int DRAW_MODE_FILL = 1;//内部扇形以控件中心为圆心
    public static final int CONTOUR_MODE_RING_FILL = 2;//标准可控进度
    public static final int CONTOUR_MODE_INVERSE = 3; //反转可控进度

    public static final int WHEEL_MODE_SWEEP = 1; // 转盘转动
    public static final int WHEEL_MODE_PROGRESS = 2; // 自动0 - 360 进度显示
    public static final int WHEEL_MODE_MANUAL = 0; //手动设置进度

    /**
     * Same value as WHEEL_MODE_MANUAL; setWheelMode treats both as stopping the animator.
     */
    public static final int WHEEL_MODE_NONE = 0; // 默认无动画
    public static final int TEXT_MODE_PERCENT = 0;//显示百分比
    public static final int TEXT_MODE_CUSTOM = 1;//自定义文本
    public static final int TEXT_MODE_NONE = 2;//不显示文本

    public int wheelMode;
    public int contourMode;
    public int innerContourDrawMode;
    public float outContourWidth;
    public float innerContourSize;
    public int innerContourColor;
    public int outContourColor;
    public int outerBoundsColor;
    public int textMode;
    /**
     * Sweep in degrees; setProgress does not clamp it.
     */
    public int progress;
    /**
     * Canvas rotation applied to every arc; only the sweep listener increases it, and the end
     * listener sets it back to 0.
     */
    public int rotationAngle;
    /**
     * Start angle of the arcs in sweep mode; every other mode starts at 270, the top of the view.
     */
    public int arcOffset;
    /**
     * arcOffset value at which the sweep listener last restarted the arc.
     */
    public int lastArc;

    public String text;
    public float textSize;
    public int textColor;
    public Paint paint;
    public ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        // In the animated modes this creates and starts the animator here in the constructor;
        // onAttachedToWindow restarts it only if it is not already started.
        setWheelMode(a.getInt(R.styleable.WheelView_wheel_mode, WHEEL_MODE_MANUAL));
        setContourMode(a.getInt(R.styleable.WheelView_contour_mode, CONTOUR_MODE_RING));
        setTextMode(a.getInt(R.styleable.WheelView_text_mode, TEXT_MODE_NONE));
        setOutContourColor(a.getColor(R.styleable.WheelView_out_contour_color, App.getColorValue(com.daldania.bingo.R.color.green)));
        setOuterBoundsColor(a.getColor(R.styleable.WheelView_outer_bounds_color, App.getColorValue(com.daldania.bingo.R.color.dark_green)));
        setInnercontourColor(a.getColor(R.styleable.WheelView_inner_contour_color, App.getColorValue(com.daldania.bingo.R.color.green)));
        // Default ring stroke is 2 dp; the inner contour size below defaults to 0.
        setOutcontourWidth(a.getDimension(R.styleable.WheelView_out_contour_width, UnitUtils.dp2px(context, 2f)));
        setInnerContourSize(a.getDimension(R.styleable.WheelView_inner_contour_size, 0));
        setContourMode(a.getInt(R.styleable.WheelView_contour_mode, CONTOUR_MODE_RING));
        setText(a.getString(R.styleable.WheelView_text));
        setTextSize(a.getDimension(R.styleable.WheelView_text_size, UnitUtils.sp2px(context, 12f)));
        setTextColor(a.getColor(R.styleable.WheelView_text_color, 0xffffff00));
        a.recycle();
    }

    public float getFraction() {
        // 90 degrees gives 0.25.
        return (1f * progress) / (1f * FULL_ANGLE);
    }

    @Override
    public void onDetachedFromWindow() {
        clearAnimation();
        if (animator != null) {
            // Stops the endless animator for a detached view. With its listeners attached, cancel
            // also runs onAnimationEnd, so progress and rotationAngle go back to 0.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled animator is not started, so it resumes on reattach, but only in the two
        // animated modes.
        if (animator != null && !animator.isStarted()
                && (WHEEL_MODE_SWEEP == wheelMode || WHEEL_MODE_PROGRESS == wheelMode)) {
            animator.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContour(canvas);
        drawText(canvas);
    }

    private void drawContour(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int innerSweep = progress;
        switch (contourMode) {
            // 充满的扇形
            case CONTOUR_MODE_FILL:
                drawArcSegment(canvas, Paint.Style.FILL, innerSweep, true,
                        createContourRect(width, height), innerContourColor, innerContourSize);
                break;
            case CONTOUR_MODE_RING:
                //画外层底圆圈
                drawArcSegment(canvas, Paint.Style.STROKE, FULL_ANGLE, false,
                        new RectF(outContourWidth, outContourWidth, width - outContourWidth, height - outContourWidth),
                        outerBoundsColor, outContourWidth);
                //画外层进度圆圈
                drawArcSegment(canvas, Paint.Style.STROKE, innerSweep, false,
                        new RectF(outContourWidth, outContourWidth, width - outContourWidth, height - outContourWidth),
                        outContourColor, outContourWidth);
                break;
            case CONTOUR_MODE_INVERSE:
                // 反转
                innerSweep = FULL_ANGLE - innerSweep;
            case CONTOUR_MODE_RING_FILL:
                drawArcSegment(canvas, Paint.Style.STROKE, FULL_ANGLE, false,
                        new RectF(outContourWidth, outContourWidth, width - outContourWidth, height - outContourWidth),
                        outerBoundsColor, outContourWidth);
                // The outer arc always uses progress, so only the pie is reversed in inverse mode.
                drawArcSegment(canvas, Paint.Style.STROKE, progress, false,
                        new RectF(outContourWidth, outContourWidth, width - outContourWidth, height - outContourWidth),
                        outContourColor, outContourWidth);
                drawArcSegment(canvas, Paint.Style.FILL, innerSweep, true,
                        createContourRect(width, height), innerContourColor, innerContourSize);
                break;
        }
    }

    private RectF createContourRect(int width, int height) {
        RectF contourRect = new RectF(0, 0, width, height);
        // Default: 200 × 200 view, 4 px ring, size 10 gives a rect from 14 to 186. In
        // DRAW_MODE_FILL the rect is instead a square of side 2 × innerContourSize around the view
        // centre.
        if (innerContourDrawMode != DRAW_MODE_FILL) {
            // 默认：在外圈内侧再内缩 innerContourSize
            contourRect = new RectF(contourRect.left + outContourWidth + innerContourSize,
                    contourRect.top + outContourWidth + innerContourSize,
                    contourRect.right - outContourWidth - innerContourSize,
                    contourRect.bottom - outContourWidth - innerContourSize);
        } else {
            // 以中心为圆心、innerContourSize 为半径
            contourRect = new RectF(contourRect.centerX() - innerContourSize, contourRect.centerY() - innerContourSize,
                    contourRect.centerX() + innerContourSize, contourRect.centerY() + innerContourSize);
        }
        return contourRect;
    }

    private void drawText(Canvas canvas) {
        // Clears the stroke style and width left by the last arc drawn.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        String text = null;
        switch (textMode) {
            case TEXT_MODE_NONE:
                break;
            // 文本模式：text
            case TEXT_MODE_CUSTOM:
                text = this.text;
                break;
            // 文本模式：百分比
            case TEXT_MODE_PERCENT:
                // Formats with the default locale's percent style: progress 90 gives 0.25, shown
                // as 25%.
                NumberFormat format = NumberFormat.getPercentInstance();
                text = format.format((1f * progress) / (1f * FULL_ANGLE));
                break;
        }
        // Returns with nothing drawn in TEXT_MODE_NONE, for an unknown mode, or when custom text
        // is null or empty.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Subtracting the text bounds' centre from the view centre centres the glyph box both
        // ways, not just the baseline.
        canvas.drawText(text, width / 2 - rect.centerX(), height / 2 - rect.centerY(), paint);
    }

    private void drawArcSegment(Canvas canvas, Paint.Style style, int sweep, boolean useCenter,
                                RectF rect, int color, float strokeWidth) {
        paint.reset();
        paint.setStyle(style);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        canvas.save();
        // Rotating the canvas about the view centre spins each arc by rotationAngle, and restore
        // keeps that rotation from reaching the text.
        canvas.rotate(rotationAngle, getWidth() / 2, getHeight() / 2);
        // 270 is the top, since canvas angles run clockwise from three o'clock.
        canvas.drawArc(rect, WHEEL_MODE_SWEEP != wheelMode ? 270 : arcOffset, sweep, useCenter, paint);
        canvas.restore();
    }

    public void setContourMode(int mode) {
        this.contourMode = mode;
        invalidate();
    }

    public void setInnerContourDrawMode(int innerContourDrawMode) {
        this.innerContourDrawMode = innerContourDrawMode;
        invalidate();
    }

    public void setInnerContourSize(float innerContourSize) {
        this.innerContourSize = innerContourSize;
        invalidate();
    }

    public void setInnercontourColor(int innerContourColor) {
        this.innerContourColor = innerContourColor;
        invalidate();
    }

    public void setOutContourColor(int outContourColor) {
        this.outContourColor = outContourColor;
        invalidate();
    }

    public void setOutcontourWidth(float outContourWidth) {
        this.outContourWidth = outContourWidth;
        invalidate();
    }

    public void setOuterBoundsColor(int outerBoundsColor) {
        this.outerBoundsColor = outerBoundsColor;
        invalidate();
    }

    /**
     * Not clamped; in progress mode each animation frame overwrites it.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextMode(int textMode) {
        this.textMode = textMode;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setWheelMode(int wheelMode) {
        this.wheelMode = wheelMode;
        if (WHEEL_MODE_NONE != wheelMode && WHEEL_MODE_PROGRESS == wheelMode) {
            setAutoProgress(
                    animation -> setProgress(Integer.valueOf(animation.getAnimatedValue().toString())));
        } else if (WHEEL_MODE_NONE != wheelMode && WHEEL_MODE_SWEEP == wheelMode) {
            // Ignores the animated value and takes fixed steps on every frame, so the speed
            // follows the frame rate rather than the duration.
            setAutoProgress((vt) -> {

                // From a restart, progress grows by 6 each frame. On the frame it would reach 294
                // the head moves instead, leaving 288. After that, each frame moves arcOffset 6
                // forward and takes 6 from progress. At lastArc + 294 progress is 0, lastArc
                // catches up and progress restarts at 1, while rotationAngle keeps adding 4 per
                // frame.
                if (arcOffset == lastArc) {
                    progress += 6;
                }
                if (progress >= (FULL_ANGLE - 70) || arcOffset > lastArc) {
                    arcOffset += 6;
                    progress -= 6;
                }
                if (arcOffset > (FULL_ANGLE - 70) + lastArc) {
                    lastArc = arcOffset;
                    arcOffset = lastArc;
                    progress = 1;
                }
                rotationAngle += 4;
                invalidate();
            });
        } else {
            // Any other mode cancels and detaches the animator, and progress keeps its last value.
            if (animator != null) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.cancel();
            }
        }
    }

    private void setAutoProgress(ValueAnimator.AnimatorUpdateListener listener) {
        // Listeners are removed first, so cancelling the old animator does not run its end
        // listener and reset progress and rotationAngle.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
        // A new animator on every call; its value counts toward FULL_ANGLE, taking 3000 ms per
        // cycle.
        animator = ObjectAnimator.ofInt(FULL_ANGLE);
        animator.setDuration(3000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // Repeats forever, so the animator never ends on its own.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(listener);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only if the animator is ended or cancelled with its listeners still
                // attached, as on detach; a mode change removes them before cancelling.
                rotationAngle = 0;
                progress = 0;
            }
        });
        // Starts at once, which can be inside the constructor before the view is attached.
        animator.start();
    }
}
