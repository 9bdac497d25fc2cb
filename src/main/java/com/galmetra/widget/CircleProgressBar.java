/*
 * Draws a circular progress indicator from ProgressBar's progress and max values in one of three
 * looks: radial tick lines, a filled pie wedge or a stroked arc, with optional centered text.
 * Construction clears ProgressBar's indeterminate state through reflection, reads the styled
 * attributes, then configures the paints. onSizeChanged computes the shared center, radius and arc
 * bounds and builds the gradient shader. onDraw paints the background disc, then the chosen style,
 * then the text. Setters update the matching paint where there is one and invalidate; color and
 * shader setters rebuild the gradient from the current geometry.
 */
package com.galmetra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;

import com.galmetra.bwguesssong.R;
import com.galmetra.control.util.UnitUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

/**
 * 圆形进度条,支持线条、扇形和圆弧三种样式
 */
public class CircleProgressBar extends ProgressBar {
    /**
     * 进度条样式:线条
     */
    public static final int STYLE_LINES = 0;
    /**
     * 进度条样式:填充的扇形
     */
    public static final int STYLE_FILL = 1;
    /**
     * 进度条样式:圆弧
     */
    public static final int STYLE_ARC = 2;

    /**
     * 渐变样式:线性渐变
     */
    public static final int SHADER_LINEAR = 0;
    /**
     * 渐变样式:圆心向边缘渐变
     */
    public static final int SHADER_RADIAL = 1;
    /**
     * 渐变样式:绕圆心扫描渐变
     */
    public static final int SHADER_SWEEP = 2;
    /**
     * Default for the start, end and text colors; because start and end default to the same value,
     * updateShader gives a solid color unless an attribute or setter makes them differ.
     */
    public static final String DEFAULT_PROGRESS_COLOR = "#fff2a670";
    public static final String DEFAULT_PROGRESS_BACKGROUND_COLOR = "#ffe3e3e5";
    public static final String DEFAULT_PROGRESS_TEXT_FORMAT = "%d%%";
    /**
     * Degrees where every arc and the sweep gradient begin; -90 is twelve o'clock because Canvas
     * angles run clockwise from three o'clock.
     */
    public static final float START_ANGLE = -90f;
    public static final float DEFAULT_PROGRESS_TEXT_SIZE = 11f;
    public static final float DEFAULT_PROGRESS_STROKE_WIDTH = 1f;
    public static final float DEFAULT_LINE_WIDTH = 4f;
    /**
     * Default tick count for STYLE_LINES, which puts neighbouring ticks 360 / 45 = 8 degrees
     * apart.
     */
    public static final int DEFAULT_LINE_COUNT = 45;
    /**
     * Square drawn into by the fill and arc styles: onSizeChanged builds it from center and
     * radius, then insets it by half the stroke width so strokes stay inside the circle.
     */
    public final RectF arcBounds = new RectF();
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect textBounds = new Rect();
    public String progressTextFormatPattern;
    public float progressTextSize;
    public float progressStrokeWidth;
    public float lineWidth;
    public int lineCount;
    public int backgroundColor;
    public int progressStartColor;
    public int progressEndColor;
    public int progressTextColor;
    public int progressBackgroundColor;
    /**
     * centerX, centerY and radius are written only in onSizeChanged, so they are zero until the
     * first layout, and a shader built before then uses those zeros.
     */
    public float centerX;
    public float centerY;
    public float radius;
    public Paint.Cap cap;
    public boolean showProgressText;
    public int style;
    public int shader;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Order matters because updatePaints reads the fields that initAttributes fills; the shader is
     * not built here and waits for onSizeChanged, which supplies the center and radius it needs.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetIndeterminateState();
        initAttributes(context, attrs);
        updatePaints();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by raw index into R.styleable.CircleProgressBar, so each index below
        // depends on the entry order of that styleable; the one-argument constructor passes null
        // attrs.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        backgroundColor = attributes.getColor(0, Color.TRANSPARENT);
        showProgressText = attributes.getBoolean(8, true);
        lineCount = attributes.getInt(9, DEFAULT_LINE_COUNT);
        // getString returns null for a missing attribute, so hasValue guards it and "%d%%" applies
        // instead.
        progressTextFormatPattern = attributes.hasValue(6) ? attributes.getString(6) : DEFAULT_PROGRESS_TEXT_FORMAT;
        style = attributes.getInt(13, STYLE_LINES);
        shader = attributes.getInt(11, SHADER_LINEAR);
        // The stored int indexes Paint.Cap.values() in the order BUTT, ROUND, SQUARE, so only 0 to
        // 2 are valid; without the attribute the cap is BUTT.
        cap = attributes.hasValue(12) ? Paint.Cap.values()[attributes.getInt(12, 0)] : Paint.Cap.BUTT;
        // Defaults come from UnitUtils.dp2px on the DEFAULT_ constants; getDimensionPixelSize
        // yields whole pixels, which are kept here as floats.
        lineWidth = attributes.getDimensionPixelSize(10, UnitUtils.dp2px(getContext(), DEFAULT_LINE_WIDTH));
        progressTextSize = attributes.getDimensionPixelSize(7, UnitUtils.dp2px(getContext(), DEFAULT_PROGRESS_TEXT_SIZE));
        progressStrokeWidth = attributes.getDimensionPixelSize(4, UnitUtils.dp2px(getContext(), DEFAULT_PROGRESS_STROKE_WIDTH));
        progressStartColor = attributes.getColor(3, Color.parseColor(DEFAULT_PROGRESS_COLOR));
        progressEndColor = attributes.getColor(2, Color.parseColor(DEFAULT_PROGRESS_COLOR));
        progressTextColor = attributes.getColor(5, Color.parseColor(DEFAULT_PROGRESS_COLOR));
        progressBackgroundColor = attributes.getColor(1, Color.parseColor(DEFAULT_PROGRESS_BACKGROUND_COLOR));
        attributes.recycle();
    }

    /**
     * Progress and background paints are FILL only in STYLE_FILL and STROKE otherwise, with the
     * same width and cap, so finished and unfinished parts have the same shape; progressPaint
     * begins solid in the start color until updateShader adds a gradient.
     */
    private void updatePaints() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(progressTextSize);
        progressPaint.setStyle(style == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setColor(progressStartColor);
        progressPaint.setStrokeCap(cap);
        backgroundPaint.setStyle(style == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(progressStrokeWidth);
        backgroundPaint.setColor(progressBackgroundColor);
        backgroundPaint.setStrokeCap(cap);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(backgroundColor);
    }

    /**
     * 根据颜色渐变样式更新Shader
     */
    private void updateShader() {
        //颜色不变
        if (progressStartColor == progressEndColor) {
            // Equal colors mean no gradient: the shader is cleared so the plain color shows again,
            // and the method returns before using any geometry.
            progressPaint.setShader(null);
            progressPaint.setColor(progressStartColor);
            return;
        }

        Shader progressShader = null;
        // A shader value outside the three constants matches no case and leaves the shader null,
        // so the progress is drawn in the solid start color.
        switch (shader) {
            case SHADER_RADIAL:
                progressShader = new RadialGradient(centerX, centerY, radius, progressStartColor, progressEndColor, android.graphics.Shader.TileMode.CLAMP);
                break;
            case SHADER_SWEEP:
                // Angular offset in radians derived from stroke width and radius; with stroke 10
                // and radius 100 it is 10 / π * 2 / 100 ≈ 0.064 rad, about 3.6 degrees.
                float halfArcWidth = (float) (progressStrokeWidth / Math.PI * 2 / radius);
                // Except for butt-capped arcs, the seam moves back by that angle, about -93.6
                // degrees in the example, so a cap reaching behind START_ANGLE falls at the start
                // of the sweep instead of wrapping around to the end color.
                float startAngle = (float) (START_ANGLE - (cap == Paint.Cap.BUTT && style == STYLE_ARC ? 0 : Math.toDegrees(halfArcWidth)));
                // SweepGradient starts at three o'clock; rotating its local matrix by startAngle
                // around the center moves the start-to-end run to begin near twelve o'clock, where
                // the arcs start.
                progressShader = new SweepGradient(centerX, centerY, new int[]{progressStartColor, progressEndColor}, new float[]{0, 1});
                Matrix matrix = new Matrix();
                matrix.postRotate(startAngle, centerX, centerY);
                progressShader.setLocalMatrix(matrix);
                break;
            case SHADER_LINEAR:
                // Vertical gradient from the top to the bottom of arcBounds as they stand when
                // this runs.
                progressShader = new LinearGradient(arcBounds.left, arcBounds.top, arcBounds.left, arcBounds.bottom, progressStartColor, progressEndColor, android.graphics.Shader.TileMode.CLAMP);
                break;
        }
        progressPaint.setShader(progressShader);
    }

    /**
     * 绘制进度条中部显示的文字
     * 垂直和水平居中显示
     */
    private void drawText(Canvas canvas) {
        if (!showProgressText) {
            return;
        }
        // String.format gets the int progress as its only argument, so a pattern needing more
        // arguments, or a conversion that rejects an int, makes it throw.
        String text = String.format(progressTextFormatPattern, getProgress());
        // Text size and color are reapplied on every draw, so their setters only need to store the
        // value and invalidate.
        textPaint.setTextSize(progressTextSize);
        textPaint.setColor(progressTextColor);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float x = centerX;
        // With Paint.Align.CENTER, x is the middle of the text and y is the baseline, so lowering
        // the baseline by half the measured text height centers the glyphs on the circle.
        float y = centerY + textBounds.height() / 2;
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * 绘制填充样式的进度条
     */
    private void drawArcFill(Canvas c) {
        // In STYLE_FILL the background paint fills, so this full 360-degree arc paints a solid
        // disc under the wedge.
        c.drawArc(arcBounds, START_ANGLE, 360, false, backgroundPaint);
        // useCenter true closes the arc through the center into a pie wedge; at progress 25 of max
        // 100 the sweep is 25 * 360 / 100 = 90 degrees, from twelve to three o'clock.
        c.drawArc(arcBounds, START_ANGLE, getProgress() * 360f / getMax(), true, progressPaint);
    }

    /**
     * 绘制线型样式的进度条
     */
    private void drawLines(Canvas canvas) {
        // Ticks are spaced evenly in radians and placed clockwise from twelve o'clock via x = sin
        // and y = -cos; each runs radially from radius - lineWidth out to the full, uninset
        // radius.
        final float angle = (float) (Math.PI * 2 / lineCount);
        float outerRadius = radius;
        float innerRadius = outerRadius - lineWidth;
        float progressPercent = (float) getProgress() / getMax();
        // Truncation decides how many ticks are lit: 45 ticks at progress 50 of 100 gives (int)
        // 22.5 = 22, so ticks 0 to 21 use progressPaint.
        int progressLineCount = (int) (progressPercent * lineCount);
        for (int i = 0; i < lineCount; i++) {
            float x0 = centerX + (float) Math.sin(angle * i) * innerRadius;
            float y0 = centerY - (float) Math.cos(angle * i) * innerRadius;
            float x1 = centerX + (float) Math.sin(angle * i) * outerRadius;
            float y1 = centerY - (float) Math.cos(angle * i) * outerRadius;
            if (i < progressLineCount) {
                canvas.drawLine(x0, y0, x1, y1, progressPaint);
            } else {
                canvas.drawLine(x0, y0, x1, y1, backgroundPaint);
            }
        }
    }

    /**
     * 绘制圆弧样式的进度条
     */
    private void drawArcStroke(Canvas c) {
        c.drawArc(arcBounds, START_ANGLE, 360, false, backgroundPaint);
        // Like the fill style, but with useCenter false and stroked paints, so only the ring is
        // drawn, centered on the inset arcBounds.
        c.drawArc(arcBounds, START_ANGLE, getProgress() * 360f / getMax(), false, progressPaint);
    }

    @ColorInt
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        // The View implementation is not called, so the view's own background is left unchanged
        // and the color is used only for the disc drawn in onDraw.
        this.backgroundColor = backgroundColor;
        fillPaint.setColor(backgroundColor);
        invalidate();
    }

    public Paint.Cap getCap() {
        return cap;
    }

    /**
     * 进度的两端样式
     *
     * @param cap 取值为{@link Paint.Cap#BUTT},{@link Paint.Cap#ROUND}或{@link Paint.Cap#SQUARE}
     */
    public void setCap(Paint.Cap cap) {
        // Changes the ends of both the ticks and the arcs; updateShader also reads the cap for the
        // sweep offset the next time it runs.
        this.cap = cap;
        progressPaint.setStrokeCap(cap);
        backgroundPaint.setStrokeCap(cap);
        invalidate();
    }

    public int getLineCount() {
        return lineCount;
    }

    /**
     * 设置多少条线
     * 仅当style==STYLE_LINES时有效
     */
    public void setLineCount(int lineCount) {
        // Read only by drawLines, where it divides the full circle into the tick spacing.
        this.lineCount = lineCount;
        invalidate();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * 线条沿半径方向的长度
     * 仅当style==STYLE_LINES时有效
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    @ColorInt
    public int getProgressBackgroundColor() {
        return progressBackgroundColor;
    }

    /**
     * 设置未完成的颜色
     */
    public void setProgressBackgroundColor(@ColorInt int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
        backgroundPaint.setColor(progressBackgroundColor);
        invalidate();
    }

    @ColorInt
    public int getProgressEndColor() {
        return progressEndColor;
    }

    /**
     * 进度条结束时的颜色
     */
    public void setProgressEndColor(@ColorInt int progressEndColor) {
        // The gradient is rebuilt at once so the new end color shows on the next draw; making it
        // equal to the start color drops the gradient.
        this.progressEndColor = progressEndColor;
        updateShader();
        invalidate();
    }

    @ColorInt
    public int getProgressStartColor() {
        return progressStartColor;
    }

    /**
     * 设置进度条开始时的颜色
     */
    public void setProgressStartColor(@ColorInt int progressStartColor) {
        this.progressStartColor = progressStartColor;
        updateShader();
        invalidate();
    }

    public float getProgressStrokeWidth() {
        return progressStrokeWidth;
    }

    /**
     * 进度条描边宽度
     */
    public void setProgressStrokeWidth(float progressStrokeWidth) {
        // Besides updating both paints, arcBounds is rebuilt from the stored center and radius and
        // inset by half the new width; with center (100, 100), radius 100 and stroke 8 it becomes
        // 4..196 on each axis. The gradient keeps its current geometry.
        this.progressStrokeWidth = progressStrokeWidth;
        progressPaint.setStrokeWidth(progressStrokeWidth);
        backgroundPaint.setStrokeWidth(progressStrokeWidth);
        this.arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        this.arcBounds.inset(progressStrokeWidth / 2, progressStrokeWidth / 2);
        invalidate();
    }

    @ColorInt
    public int getProgressTextColor() {
        return progressTextColor;
    }

    public void setProgressTextColor(@ColorInt int progressTextColor) {
        this.progressTextColor = progressTextColor;
        invalidate();
    }

    public String getProgressTextFormatPattern() {
        return progressTextFormatPattern;
    }

    /**
     * 设置进度文字样式
     * 例如:
     * "%d" 显示为 "20"
     * "%d%%" 显示为 "20%"
     * "#%d" 显示为 "#20"
     */
    public void setProgressTextFormatPattern(String progressTextFormatPattern) {
        this.progressTextFormatPattern = progressTextFormatPattern;
        invalidate();
    }

    public float getProgressTextSize() {
        return progressTextSize;
    }

    public void setProgressTextSize(float progressTextSize) {
        this.progressTextSize = progressTextSize;
        invalidate();
    }

    @ShaderMode
    public int getShader() {
        return shader;
    }

    /**
     * 进度条渐变样式的Shader
     *
     * @param shader 取值SHADER_LINEAR,SHADER_RADIAL或SHADER_SWEEP
     */
    public void setShader(@ShaderMode int shader) {
        this.shader = shader;
        updateShader();
        invalidate();
    }

    public int getStyle() {
        return style;
    }

    /**
     * 设置进度条样式
     *
     * @param style 取值STYLE_LINES,STYLE_FILL或STYLE_ARC
     */
    public void setStyle(@Style int style) {
        // Only the paint styles change here; drawByStyle reads this value to choose the routine at
        // the next onDraw.
        this.style = style;
        progressPaint.setStyle(this.style == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        backgroundPaint.setStyle(this.style == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        drawBackgroundCircle(canvas);
        drawByStyle(canvas);
        drawText(canvas);
    }

    /**
     * 按当前样式绘制进度条
     */
    private void drawByStyle(Canvas canvas) {
        // Any value other than STYLE_FILL or STYLE_ARC falls through to drawLines.
        switch (style) {
            case STYLE_FILL:
                drawArcFill(canvas);
                break;
            case STYLE_ARC:
                drawArcStroke(canvas);
                break;
            case STYLE_LINES:
            default:
                drawLines(canvas);
                break;
        }
    }

    private void drawBackgroundCircle(Canvas canvas) {
        // Color.TRANSPARENT is the attribute default, so the disc is skipped unless a background
        // color was given.
        if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // w / 2 is integer division before widening, so an odd width of 201 gives centerX 100.
        centerX = w / 2;
        centerY = h / 2;
        // The smaller half-dimension becomes the radius so the circle fits; for 200 by 100 the
        // center is (100, 50), the radius 50 and the bounds 50..150 by 0..100.
        float size = Math.min(centerX, centerY);
        radius = size;
        arcBounds.top = centerY - radius;
        arcBounds.bottom = centerY + radius;
        arcBounds.left = centerX - radius;
        arcBounds.right = centerX + radius;
        // The shader is built before the inset, so a linear gradient spans the uninset square; the
        // inset then shrinks the bounds by half the stroke, so stroke 4 turns the example into
        // 52..148 by 2..98.
        updateShader();
        arcBounds.inset(progressStrokeWidth / 2, progressStrokeWidth / 2);
    }

    /**
     * 通过反射关闭ProgressBar的不确定模式并清除当前Drawable
     */
    private void resetIndeterminateState() {
        try {
            // Sets private ProgressBar fields by name through reflection; if a name is missing,
            // the exception is printed and the later assignments are skipped, leaving those fields
            // as ProgressBar set them.
            Field field = ProgressBar.class.getDeclaredField("mOnlyIndeterminate");
            field.setAccessible(true);
            field.set(this, false);

            field = ProgressBar.class.getDeclaredField("mIndeterminate");
            field.setAccessible(true);
            field.set(this, false);

            field = ProgressBar.class.getDeclaredField("mCurrentDrawable");
            field.setAccessible(true);
            field.set(this, null);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Source-retention IntDefs only let tools check that int arguments are among the listed
     * constants.
     */
    @IntDef({SHADER_LINEAR, SHADER_RADIAL, SHADER_SWEEP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShaderMode {
    }

    @IntDef({STYLE_ARC, STYLE_FILL, STYLE_LINES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }
}
