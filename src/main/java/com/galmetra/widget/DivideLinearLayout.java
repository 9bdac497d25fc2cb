/*
 * A LinearLayout that paints lines over its children: border lines on the edges chosen by a bit
 * mask and, when enabled, a separator after each visible child other than the last child. The
 * constructor reads colours, widths, paddings and the mask from styled attributes through setters
 * that store each value and invalidate. dispatchDraw runs both passes after the children are
 * drawn, and they share one Paint that each pass resets before use.
 */
package com.galmetra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galmetra.App;
import com.galmetra.bwguesssong.R;

public class DivideLinearLayout extends LinearLayout {
    public static final String XML_NAMESPACE_APP = "http://schemas.android.com/apk/res-auto";

    /**
     * Single-bit flags that combine with |, so DIVIDE_TOP | DIVIDE_BOTTOM is 10.
     */
    public static final int DIVIDE_NONE = 0;
    public static final int DIVIDE_LEFT = 1;
    public static final int DIVIDE_TOP = 1 << 1;
    public static final int DIVIDE_RIGHT = 1 << 2;
    public static final int DIVIDE_BOTTOM = 1 << 3;

    public Paint dividerPaint = new Paint();
    public float divideWidth;
    public float itemDivideWidth;
    public int divideColor;
    public int itemDivideColor;
    public int dividePadding;
    public int itemDividePadding;
    public int leftPadding;

    public boolean dividerEnabled;

    public int divideGravity;



    public DivideLinearLayout(Context context) {
        this(context, null);
    }

    public DivideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set before the edit-mode check, but in the editor no attributes are read, so
        // every field keeps its zero default and no line of either kind is drawn.
        setWillNotDraw(false);

        if (isInEditMode()) {
            return;
        }

        readAttributes(context, attrs);
    }

    /**
     * If the attribute holds a resource reference, this returns that resource's colour; otherwise
     * it returns the attribute's literal int, or defaultValue when the attribute is absent. A
     * reference equal to defaultValue counts as absent.
     */
    private int getResourceOrInt(AttributeSet attrs, String key,
                                 int defaultValue) {
        int resourceOrInt = attrs.getAttributeResourceValue(XML_NAMESPACE_APP, key, defaultValue);
        if (resourceOrInt != defaultValue) {
            return getResources().getColor(resourceOrInt);
        }

        return attrs.getAttributeIntValue(XML_NAMESPACE_APP, key, defaultValue);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The indices below are positions in the DivideLinearLayout styleable array, and the
        // defaults are the shared divider_line_width dimension and the line colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DivideLinearLayout);

        setDivideGravity(typedArray.getInt(1, DIVIDE_NONE));
        setDividerEnabled(typedArray.getBoolean(4, false));
        setDivideWidth(typedArray.getDimension(3, getResources().getDimension(com.daldania.bingo.R.dimen.divider_line_width)));
        setItemDivideWidth(typedArray.getDimension(7, getResources().getDimension(com.daldania.bingo.R.dimen.divider_line_width)));
        setDivideColor(typedArray.getColor(0, App.getColorValue(com.daldania.bingo.R.color.line)));
        setItemDivideColor(typedArray.getColor(5, App.getColorValue(com.daldania.bingo.R.color.line)));
        setDividePadding((int)typedArray.getDimension(2, 0));
        setLeftPadding((int) typedArray.getDimension(8, 0));
        setItemDividePadding((int)typedArray.getDimension(6, 0));
        // A TypedArray has to be recycled once read; every value has already been copied into a
        // field.
        typedArray.recycle();
    }

    /**
     * 设置是否显示分割线
     */
    public void setDividerEnabled(boolean dividerEnabled) {
        this.dividerEnabled = dividerEnabled;
        invalidate();
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawDividers(canvas);
        drawItemDividers(canvas);
    }

    /**
     * 画每一个item分割线
     */
    private void drawItemDividers(Canvas canvas) {
        // Item separators are opt-in, while border lines are drawn whatever this flag holds.
        if (!dividerEnabled) {
            return;
        }

        // Resetting clears the border pass's colour and width, so the item lines use only their
        // own settings.
        dividerPaint.reset();
        dividerPaint.setColor(itemDivideColor);
        dividerPaint.setStrokeWidth(itemDivideWidth);

        int w = getWidth();
        int h = getHeight();

        int orientation = this.getOrientation();
        int itemCount = getChildCount();
        // The loop stops before the last child so no separator follows it, and a child that is
        // invisible or gone gets no line after it.
        for (int i = 0; i < itemCount - 1; i++) {
            View item = this.getChildAt(i);
            if (item.getVisibility() != View.VISIBLE) {
                continue;
            }

            float lineLeft, lineTop, lineRight, lineBottom;
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();

            if (orientation == LinearLayout.HORIZONTAL) {
                // Shifting left by half the stroke keeps the whole stroke inside the child's right
                // edge; with right 100 and width 2 the line sits at 99 and covers 98 to 100.
                lineLeft = item.getRight() - itemDivideWidth / 2;
                lineTop = paddingTop + itemDividePadding;
                lineRight = lineLeft;
                lineBottom = h - itemDividePadding - paddingBottom;
            } else if (LinearLayout.VERTICAL == orientation) {
                lineLeft = paddingLeft + itemDividePadding;
                // Here the line sits exactly on the child's bottom edge, so the stroke straddles
                // that edge.
                lineTop = item.getBottom();
                lineRight = w - itemDividePadding - paddingRight;
                lineBottom = lineTop;
            } else {
                continue;
            }

            canvas.drawLine(lineLeft, lineTop, lineRight, lineBottom, dividerPaint);
        }
    }

    private void drawDividers(Canvas canvas) {
        // divideGravity equals itself ORed with a flag only when that bit is already set: 10 |
        // DIVIDE_TOP stays 10, so top is drawn, while 10 | DIVIDE_LEFT is 11, so left is skipped.
        boolean divideLeft = (divideGravity == (divideGravity | DIVIDE_LEFT));
        boolean divideTop = (divideGravity == (divideGravity | DIVIDE_TOP));
        boolean divideRight = (divideGravity == (divideGravity | DIVIDE_RIGHT));
        boolean divideBottom = (divideGravity == (divideGravity | DIVIDE_BOTTOM));

        drawDividerLines(canvas, divideLeft, divideTop, divideRight, divideBottom);
    }

    private void drawDividerLines(Canvas canvas, boolean left, boolean top, boolean right, boolean bottom) {
        dividerPaint.reset();
        dividerPaint.setColor(divideColor);

        int w = getWidth();
        int h = getHeight();
        float startX, startY, stopX, stopY;
        // Each border line sits half a stroke in from its edge, so the full stroke stays inside
        // the view.
        float halfWidth = divideWidth / 2;

        dividerPaint.setStrokeWidth(this.divideWidth);

        if (left) {
            // 左侧
            startX = halfWidth;
            // dividePadding trims both ends of every border line; the view's own padding is not
            // applied.
            startY = dividePadding;
            stopX = startX;
            stopY = h - dividePadding;

            canvas.drawLine(startX, startY, stopX, stopY, dividerPaint);
        }

        if (top) {
            // 顶部
            startX = dividePadding;
            startY = halfWidth;
            stopX = w - dividePadding;
            stopY = startY;
            canvas.drawLine(startX, startY, stopX, stopY, dividerPaint);
        }

        if (right) {
            // 右侧
            startX = w - halfWidth;
            startY = dividePadding;
            stopX = startX;
            stopY = h - dividePadding;
            canvas.drawLine(startX, startY, stopX, stopY, dividerPaint);
        }

        if (bottom) {
            // 底部
            startX = dividePadding + leftPadding;
            startY = h - halfWidth;
            stopX = w - dividePadding;
            stopY = startY;
            canvas.drawLine(startX, startY, stopX, stopY, dividerPaint);
        }

    }

    /**
     * 设置分割线的显示规则
     *
     * @param divideGravity 参见DIVIDE_LEFT,DIVIDE_TOP,DIVIDE_BOTTOM,DIVIDE_RIGHT
     */
    public void setDivideGravity(int divideGravity) {
        this.divideGravity = divideGravity;
        invalidate();
    }

    public void setDivideWidth(float dividerWidth) {
        this.divideWidth = dividerWidth;
        invalidate();
    }

    public void setItemDivideWidth(float itemDivideWidth) {
        this.itemDivideWidth = itemDivideWidth;
        invalidate();
    }

    /**
     * 参考{#Color.parseColor}
     */
    public void setDivideColor(int dividerColor) {
        this.divideColor = dividerColor;
        invalidate();
    }

    /**
     * 参考{#Color.parseColor}
     */
    public void setItemDivideColor(int dividerColor) {
        this.itemDivideColor = dividerColor;
        invalidate();
    }

    /**
     * 设置分割线两端的padding
     */
    public void setDividePadding(int padding) {
        this.dividePadding = padding;
        invalidate();
    }


    /**
     * 设置底部分割线左侧的偏移量
     */
    private void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
        invalidate();
    }

    /**
     * 设置item分割线两端的padding
     */
    public void setItemDividePadding(int padding) {
        this.itemDividePadding = padding;
        invalidate();
    }

}
