// Stand-in for flyco RoundView's RoundViewDelegate: paints its view's background as a rounded rectangle with a stroke.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.daldania.bingo.R;

public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private int cornerRadius;
    private final int strokeWidth;
    private final int strokeColor;
    private final boolean radiusHalfHeight;
    private final boolean widthHeightEqual;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, Color.TRANSPARENT);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundView_rv_strokeColor, Color.TRANSPARENT);
        radiusHalfHeight = a.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        widthHeightEqual = a.getBoolean(R.styleable.RoundView_rv_isWidthHeightEqual, false);
        a.recycle();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        setBgSelector();
    }

    /** Radius in pixels. */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        setBgSelector();
    }

    public boolean isRadiusHalfHeight() {
        return radiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return widthHeightEqual;
    }

    public void setBgSelector() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) bg.setStroke(strokeWidth, strokeColor);
        view.setBackground(bg);
    }
}
