/*
 * Draws a second string, vertically centred, at the right end of a DivideTextView on top of its
 * normal text. The constructor reads size, colour, padding, a text resource and a style flag from
 * styled attributes. On each frame with non-empty right text, onDraw rebuilds rightPaint through
 * setTextValue, copying the TextView paint's colour and size when bothDefault is set and otherwise
 * using rightTextColor and rightTextSize, then draws the string.
 */
package com.galmetra.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.StringRes;

import com.galmetra.bwguesssong.R;
import com.galmetra.control.util.UnitUtils;

public class BothTextView extends DivideTextView {
    public static final int INVALID_RESOURCE = -1;
    public int rightTextSize;
    public String rightText;
    public int rightTextColor;
    public float rightPadding;
    public Paint rightPaint;
    public static final int DEFAULT_RIGHT_TEXT_SIZE = 15;

    public boolean bothDefault;

    public BothTextView(Context context) {
        this(context, null);
    }

    public BothTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BothTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In edit mode rightPaint stays null; onDraw still works because rightText is also null
        // and it returns before touching the paint.
        if (isInEditMode()) {
            return;
        }

        rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BothTextView);
        int defaultTextSize = UnitUtils.sp2px(context, DEFAULT_RIGHT_TEXT_SIZE);
        // Attribute index 4 gives the size; the 15sp default is converted to pixels first.
        setRigthTextSize(typedArray.getDimensionPixelSize(4, defaultTextSize));
        setRightTextColor(typedArray.getColorStateList(3));
        // The colour at index 3, black by default, is what actually sets rightTextColor.
        final int color = typedArray.getColor(3, Color.BLACK);
        setRightTextColor(color);
        float defaultPadding = UnitUtils.dp2px(context, 10);
        // setRightPadding adds another 10dp, so the default yields 20dp from the right edge.
        setRightPadding(typedArray.getDimension(1, defaultPadding));
        // INVALID_RESOURCE makes setRightText return without changing rightText.
        int id = typedArray.getResourceId(2, INVALID_RESOURCE);
        setRightText(id);
        // Defaults to true, so the right text copies the main text's colour and size unless the
        // attribute turns it off.
        setBothDefault(typedArray.getBoolean(0, true));

        typedArray.recycle();
    }

    public String getRightText() {
        return rightText;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(rightText)) {
            return;
        }
        // Rebuilt every frame so changes to the TextView's colour or size show up without a setter
        // call.
        setTextValue(bothDefault);

        Rect mRect = new Rect(0, 0, getWidth(), getHeight());
        // The baseline centres the font box vertically: with height 100, top -30 and bottom 8,
        // ((100 - 8 - 30) / 2) + 30 = 61.
        Paint.FontMetricsInt fontMetrics = rightPaint.getFontMetricsInt();
        // 计算绘制区域的垂直居中位置
        final int baseline =
                ((mRect.bottom)
                        - mRect.top
                        - fontMetrics.bottom
                        + fontMetrics.top) / 2
                        - fontMetrics.top + mRect.top;

        // 设置绘制文本的对齐方式和抗锯齿
        rightPaint.setTextAlign(Paint.Align.CENTER);
        // Needed again because setTextValue resets rightPaint, which clears the anti-alias flag
        // given at construction.
        rightPaint.setAntiAlias(true);
        // With CENTER alignment, x minus half the width puts the text's right end rightPadding in
        // from getWidth(). This holds when the TextView paint and rightPaint share a text size.
        float middlePan = getPaint().measureText(rightText) / 2;
        canvas.drawText(rightText, getWidth() - middlePan - rightPadding, baseline, rightPaint);
    }

    public void setBothDefault(boolean bothDefault) {
        this.bothDefault = bothDefault;
    }

    public void setRightPadding(float rightPadding) {
        // The extra 10dp is added on every call, so passing 0 still leaves a 10dp gap.
        this.rightPadding = rightPadding + UnitUtils.dp2px(getContext(), 10);
    }

    public void setRightText(@StringRes int res) {
        if (INVALID_RESOURCE == res) {
            return;
        }
        rightText = getContext().getString(res);
        invalidate();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        invalidate();
    }

    public void setRightTextColor(ColorStateList color) {
    }

    public void setRightTextColor(int color) {
        this.rightTextColor = color;
        invalidate();
    }

    public void setRigthTextSize(int textSize) {
        this.rightTextSize = textSize;
    }

    public void setTextValue(boolean value) {
        final TextPaint paint = getPaint();

        rightPaint.reset();
        if (value && paint != null) {
            rightPaint.setColor(paint.getColor());
            rightPaint.setTextSize(paint.getTextSize());
        } else {
            rightPaint.setColor(rightTextColor);
            rightPaint.setTextSize(rightTextSize);
        }
    }
}
