/*
 * Custom View that draws a horizontal progress bar: a rounded background rectangle covering the
 * view, then a rounded rectangle in the fill color whose width is progress out of max. The
 * constructor reads styled attributes, each with a default, and sends them through the setters.
 * Each setter stores its value and calls invalidate. onDraw draws only in MODE_BAR.
 */
package com.galmetra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntDef;

import com.galmetra.bwguesssong.R;
import com.galmetra.control.util.UnitUtils;

/**
 * 各种可自定义属性的ProgressBar。
 */
public class ProgressBar extends View {

    /**
     * 模式
     */
    @IntDef({MODE_BAR, MODE_DOT})
    public @interface Mode {
    }

    /**
     * 进度条
     */
    public static final int MODE_BAR = 0;

    /**
     * 小球
     */
    public static final int MODE_DOT = 1;

    /**
     * 其它属性
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 用户自定义属性
     */
    public int mode; // 模式
    /**
     * Used as both x and y radius of the background and bar rectangles; 0 gives square corners.
     */
    public float cornerRadius; // 半径
    public float strokeWidth; // 笔触
    public int color; // 颜色
    public int backgroundColor; // 背景色
    /**
     * The whole view width stands for this value, so progress counts in units of width divided by
     * max.
     */
    public int max; // 最大值
    public int progress; // 当前进度

    public ProgressBar(Context context) {
        this(context, null, 0);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar);
        // Defaults when the XML leaves an attribute out: 1dp stroke, green bar, dark gray
        // background, radius 0, max 100, progress 0, duration 1000.
        setStrokeWidth(array.getDimension(R.styleable.ProgressBar_stroke_width, UnitUtils.dp2px(context, 1)));
        setColor(array.getColor(R.styleable.ProgressBar_color, Color.GREEN));
        setBackgroundColor(array.getColor(R.styleable.ProgressBar_background_color, Color.DKGRAY));
        setFillet(array.getDimension(R.styleable.ProgressBar_radius, 0));
        setMax(array.getInteger(R.styleable.ProgressBar_max, 100));
        setProgress(array.getInteger(R.styleable.ProgressBar_progress, 0));
        setDuration(array.getInteger(R.styleable.ProgressBar_duration, 1000));
        // The mode attribute maps 0 to MODE_BAR and any other value to MODE_DOT.
        setMode(array.getInt(R.styleable.ProgressBar_mode, 0) == 0 ? MODE_BAR : MODE_DOT);

        // The TypedArray is recycled once every value has been copied into fields.
        array.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();//视图宽度可以通过getWidth()获取
        int viewHeight = getHeight();//视图高度可以通过getHeight()获取

        if (mode == MODE_BAR) {
            // The 1f factor forces float division. A 300 px wide view with max 100 gives 3 px per
            // unit, so progress 40 draws a 120 px bar.
            float ratio = 1f * viewWidth / max; // 每一份占多少像素
            float length = ratio * progress; // 当前进度长度
            /**** 绘制进度条背景 ****/
            paint.setColor(backgroundColor);//设置画笔颜色
            paint.setStrokeWidth(strokeWidth);
            // The background always spans the full view, so the unfilled part shows the background
            // color.
            RectF background = new RectF(0, 0, viewWidth, viewHeight);
            canvas.drawRoundRect(background, cornerRadius, cornerRadius, paint);

            /**** 绘制进度条 ****/
            paint.setColor(color);//设置画笔颜色
            paint.setStrokeWidth(strokeWidth);
            // The bar starts at the left edge and shares the corner radius, so at progress 0 its
            // width is 0.
            RectF rectBar = new RectF(0, 0, length, viewHeight);
            canvas.drawRoundRect(rectBar, cornerRadius, cornerRadius, paint);
        }
    }

    /**
     * 设置模式。
     */
    public void setMode(@Mode int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setDuration(int duration) {

        invalidate();
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 设置最大值，可用于换算百分比
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * 设置圆角
     */
    public void setFillet(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    /**
     * 设置笔触宽度
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * 设置画笔颜色
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * 设置背景颜色
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Overrides View.setBackgroundColor, so the View background is left unchanged and this
        // color is used only by onDraw for the track.
        this.backgroundColor = backgroundColor;
        invalidate();
    }
}
