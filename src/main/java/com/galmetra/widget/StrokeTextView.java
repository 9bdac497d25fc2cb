/*
 * Text view drawn as outlined text. A second text view, strokeLayer, built from the same
 * attributes, paints the text with a 6 px stroke in a red color resource, and onDraw draws it
 * first so the normal fill lands on top. Measure, layout and layout params are mirrored onto
 * strokeLayer. Its text is copied from this view on each measure pass.
 */
package com.galmetra.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.daldania.bingo.R;
import com.galmetra.App;

@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * strokeLayer is never added to a view hierarchy; only this view measures, lays out and draws
     * it.
     */
    public androidx.appcompat.widget.AppCompatTextView strokeLayer = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeLayer = new androidx.appcompat.widget.AppCompatTextView(context);
        setupStrokePaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeLayer = new androidx.appcompat.widget.AppCompatTextView(context, attrs);
        setupStrokePaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeLayer = new androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr);
        setupStrokePaint();
    }

    public void setupStrokePaint() {
        TextPaint strokePaint = strokeLayer.getPaint();
        strokePaint.setStrokeWidth(6);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Gravity is copied once here; later setGravity calls on this view don't reach the stroke
        // layer.
        strokeLayer.setTextColor(getResources().getColor(R.color.red));
        strokeLayer.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn before super so the fill covers the inner half of the centred stroke, leaving a
        // visible outline.
        strokeLayer.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The stroke layer gets the same bounds. View.draw paints at the canvas origin, so only
        // its size affects where the outline lands.
        strokeLayer.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence strokeTxt = strokeLayer.getText();

        // Text is synced only here, so the outline shows new text after the next measure pass.
        if (strokeTxt == null || !strokeTxt.equals(getText())) {
            strokeLayer.setText(getText());
            this.postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeLayer.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeLayer.setLayoutParams(params);
    }

    public void setStrokeTextColor(int mColor) {
        // Changes only the outline color; the fill keeps this view's own text color.
        strokeLayer.setTextColor(App.getColorValue(mColor));
    }

}
