/*
 * Draws a progress bar as either a thick horizontal line or an arc. The bar has a background track
 * in a solid or gradient color, with a solid-colored progress part on top. The attribute
 * constructor reads max, progress, mode, arc angles and colors from XML into public fields. onDraw
 * sets the shared paint's stroke width and then calls drawCircle or drawLinear depending on mode.
 * Both draw methods reuse one Paint and one shader field across frames: they set the shader for
 * the track and clear it before drawing the progress part.
 */
package com.daldania.victory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.daldania.victory.R;

public class WifiSeekBar extends View {

    public static final int linearMode = 0;
    public static final int ringMode = 1;
    public static int defaultMode;                  // 默认为 直线 模式

    public int max = 100;
    public int progress;

    /**
     * onDraw compares mode with this value: 1 selects the arc, and any other value selects the
     * line.
     */
    public static int circleMode = 1;
    /**
     * Taken from defaultMode when the instance is created; with its value of 0 that is line mode.
     */
    public int mode = defaultMode;

    /**
     * Angles in degrees as drawArc uses them, clockwise from the 3 o'clock direction; the arc
     * sweeps circleEnd minus circleStart.
     */
    public int circleStart = 0;
    public int circleEnd = 0;
    /**
     * Arc stroke width in pixels; the radial gradient also uses it to place its inner color edge.
     */
    public float circleWidth = 20;

    public int gradientOrientation = 0;             // 渐变方向 0:水平(默认)，1:垂直或由内向外
    public int gradientStartColor = 0xFF888888;     // 渐变起始颜色
    public int gradientEndColor = 0xFF888888;       // 渐变结束颜色
    public int backgroundColor = 0xFF888888;
    public int progressColor = 0xFFFF0000;


    public boolean gradient = false;                // 是否为 渐变色

    /**
     * Rebuilt on every gradient draw from the current size and colors, so a size change takes
     * effect on the next frame.
     */
    public Shader shader = null;
    public Paint paint = null;

    /**
     * SQUARE caps extend each line end by half the stroke width, which is why drawLinear pulls
     * both ends in by half the view height.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.SQUARE);      // 设置线帽为方型

        // 打开抗锯齿
        paint.setAntiAlias(true);
    }

    /**
     * Draws the full track first and then the progress segment over it from the same left end,
     * both along the vertical center of the padded area.
     */
    private void drawLinear(Canvas canvas) {
        if (gradient) {
            if (gradientOrientation == 0) { // 水平渐变
                shader = new LinearGradient(
                        getPaddingLeft(), 0, getWidth() - getPaddingRight(), 0,
                        new int[]{gradientStartColor, gradientEndColor},
                        null,
                        Shader.TileMode.CLAMP
                );
            } else { // 垂直渐变
                shader = new LinearGradient(
                        0, getPaddingTop(), 0, getHeight() - getPaddingBottom(),
                        new int[]{gradientStartColor, gradientEndColor},
                        null,
                        Shader.TileMode.CLAMP
                );
            }
            // Set only in the gradient branch; the progress step below clears it, so the next
            // frame starts with no shader.
            paint.setShader(shader);
        } else {
            paint.setColor(backgroundColor);
        }
        // Example with width 300, height 40 and no padding: the stroke is 40 thick, y is 20, and
        // the line runs from x 21 to 280 before the caps extend it.
        canvas.drawLine(
                getPaddingLeft() + 1 + getHeight() / 2,
                getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2,
                getWidth() - getPaddingRight() - getHeight() / 2,
                getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2,
                paint
        );

        // Integer math; with width 300, height 40, no padding, progress 50 and max 100, the end is
        // 21 + 260 * 50 / 100 = 151.
        if (progress > 0) {
            paint.setColor(progressColor);
            paint.setShader(null);
            canvas.drawLine(
                    getPaddingLeft() + 1 + getHeight() / 2,
                    getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2,
                    getPaddingLeft() + 1 + getHeight() / 2 + (getWidth() - getPaddingLeft() - getPaddingRight() - getHeight()) * progress / max,
                    getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2,
                    paint
            );
        }
    }

    /**
     * Private setters, called only by the attribute constructor.
     */
    private void setCircleEnd(int circleEnd) {
        this.circleEnd = circleEnd;
    }

    private void setCircleStart(int circleStart) {
        this.circleStart = circleStart;
    }

    private void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
    }

    private void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    private void setGradientOrientation(int gradientOrientation) {
        this.gradientOrientation = gradientOrientation;
    }

    private void setGradientsStartColor(int gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Each frame the stroke width is set to the padded content height; drawLinear keeps it as the
     * line thickness, and drawCircle replaces it with circleWidth.
     */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStrokeWidth(getHeight() - getPaddingTop() - getPaddingBottom());

        if (mode == circleMode) {
            drawCircle(canvas);
        } else {
            drawLinear(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Created from code, this reads no attributes, so the field initializers apply, and it only
     * builds the paint.
     */
    public WifiSeekBar(Context context) {
        super(context);
        initPaint();
    }

    public WifiSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // max is read before progress because setProgress clamps against the current max.
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.MySeekBar);
        setMax(tArray.getInt(R.styleable.MySeekBar_msb_max, 100));
        setProgress(tArray.getInt(R.styleable.MySeekBar_msb_progress, 0));
        setMode(tArray.getInt(R.styleable.MySeekBar_msb_mode, defaultMode));
        setCircleStart(tArray.getInt(R.styleable.MySeekBar_msb_circle_start, 0));
        setCircleEnd(tArray.getInt(R.styleable.MySeekBar_msb_circle_end, 360));
        setCircleWidth(tArray.getDimension(R.styleable.MySeekBar_msb_circle_width, 20));
        setGradientOrientation(tArray.getInt(R.styleable.MySeekBar_msb_gradient_orientation, 0));
        setGradientsStartColor(tArray.getColor(R.styleable.MySeekBar_msb_gradient_start_color, 0xFF888888));
        setGradientEndColor(tArray.getInt(R.styleable.MySeekBar_msb_gradient_end_color, 0xFF888888));
        setProgressColor(tArray.getInt(R.styleable.MySeekBar_msb_progress_color, 0xFFFF0000));
        setBackground(tArray.getInt(R.styleable.MySeekBar_msb_background, 0xFF888888));
        setIsGradient(tArray.getBoolean(R.styleable.MySeekBar_msb_gradient, false));

        // The TypedArray must not be used after recycle.
        tArray.recycle();

        initPaint();
    }

    /**
     * Takes an int, so it overloads View.setBackground(Drawable) rather than overriding it; it
     * only stores the track color.
     */
    public void setBackground(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setIsGradient(boolean gradient) {
        this.gradient = gradient;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Clamps into 0..max and redraws; with max 100, -5 becomes 0 and 150 becomes 100.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > max) {
            this.progress = max;
        } else {
            this.progress = progress;
        }

        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * 画色环：先画环背景，再画环进度
     *
     * @param canvas 画布
     */
    private void drawCircle(Canvas canvas) {
        // The diameter is the smaller padded side, so the ring fits a square centered in the view.
        int innerWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int diameter = Math.min(innerWidth, innerHeight);
        if (gradient) {
            // The sweep goes start, end, start; with circleStart 0 and circleEnd 270, the end
            // color sits at 0.75, so the track runs from the start color to the end color. The
            // rotation aligns the gradient's zero angle with circleStart.
            if (gradientOrientation == 0) { // 扫描渐变
                float centerX = getWidth() / 2;
                float centerY = getHeight() / 2;
                int[] colors = {gradientStartColor, gradientEndColor, gradientStartColor};
                float[] pos = new float[]{0, (float) (circleEnd - circleStart) / 360, 1};
                shader = new SweepGradient(centerX, centerY, colors, pos);

                Matrix matrix = new Matrix();
                matrix.setRotate(circleStart, centerX, centerY);
                shader.setLocalMatrix(matrix);
            } else {
                float centerX = getWidth() / 2;
                float centerY = getHeight() / 2;
                // With diameter 200 and circleWidth 20, the color change sits at 0.8, i.e. radius
                // 80 to 100, which matches the stroke band; inside that radius is white.
                float radius = diameter / 2;
                int colors[] = new int[]{Color.WHITE, Color.WHITE, gradientStartColor, gradientEndColor};
                float pos[] = new float[]{0, 1 - 2 * circleWidth / diameter, 1 - 2 * circleWidth / diameter, 1};
                shader = new RadialGradient(centerX, centerY, radius, colors, pos, Shader.TileMode.CLAMP);
            }
            paint.setShader(shader);
        } else {
            paint.setColor(backgroundColor);
        }

        // These stay set on the shared paint for later frames.
        paint.setStyle(Paint.Style.STROKE);                 // 改绘色为空心
        paint.setStrokeWidth(circleWidth);                  // 原窄线化成粗线

        // Inset by half the stroke so the stroke's outer edge touches the diameter square.
        RectF rectF = new RectF(
                getWidth() / 2 - diameter / 2 + circleWidth / 2,
                getHeight() / 2 - diameter / 2 + circleWidth / 2,
                getWidth() / 2 + diameter / 2 - circleWidth / 2,
                getHeight() / 2 + diameter / 2 - circleWidth / 2
        );
        canvas.drawArc(
                rectF,                      // 椭圆限界
                circleStart,                // 起始角度
                circleEnd - circleStart,    // 扫过角度
                false,                 // 是否包括圆心
                paint                       // 画笔
        );


        // The sweep uses integer math: with 0 to 360, progress 25 and max 100, it sweeps 90
        // degrees.
        if (progress > 0) {
            paint.setColor(progressColor);
            paint.setShader(null);
            canvas.drawArc(
                    rectF,                                          // 椭圆限界
                    circleStart,                                    // 起始角度
                    (circleEnd - circleStart) * progress / max,     // 扫过角度
                    false,                                     // 是否包括圆心
                    paint                                           // 画笔
            );
        }


    }
}
