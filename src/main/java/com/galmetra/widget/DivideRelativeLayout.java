/*
 * A RelativeLayout that paints border lines over its children along the edges chosen by a bit
 * mask. The constructor reads width, colour, end padding, a bottom-line left offset and the mask
 * from styled attributes. dispatchDraw reads these fields afresh on every pass, so a value passed
 * to any setter shows on the next frame.
 */
package com.galmetra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;

import com.galmetra.App;
import com.galmetra.bwguesssong.R;

/**
 * 带分割线控件，支持4个方向的分割
 * 设置分割线效果的方法：
 * 1.在XML中设置 divideGravity的值
 * 2.在代码中可使用 setDivideGravity() 来设置 divideGravity
 */
public class DivideRelativeLayout extends RelativeLayout {
    public static final String XML_NAMESPACE_APP = "http://schemas.android.com/apk/res-auto";

    public static final int DIVIDE_NONE = 0;
    public static final int DIVIDE_LEFT = 1;
    public static final int DIVIDE_TOP = 1 << 1;
    public static final int DIVIDE_RIGHT = 1 << 2;
    public static final int DIVIDE_BOTTOM = 1 << 3;

    /**
     * Lists the single-edge constants accepted by setDivideGravity for lint checks.
     */
    @IntDef({DIVIDE_NONE,
            DIVIDE_LEFT,
            DIVIDE_TOP,
            DIVIDE_RIGHT,
            DIVIDE_BOTTOM})
    public @interface DivideGravity{
    }

    public Paint dividerPaint = new Paint();
    public float dividerWidth;
    public int dividerColor;
    public int dividePadding;

    public int divideGravity;

    /**
     * 底部分割线左侧的偏移量
     */
    public int leftPadding;


    public DivideRelativeLayout(Context context) {
        this(context, null);
    }

    public DivideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the editor the constructor returns before drawing is enabled and attributes are read,
        // so every field stays zero and no line is drawn.
        if (isInEditMode()) {
            return;
        }

        setWillNotDraw(false);

        readAttributes(context, attrs);
    }

    private int getResourceOrInt(AttributeSet attrs, String key,
                                 int defaultValue) {
        // Returns the colour of a referenced resource, or else the literal int (defaultValue when
        // the attribute is absent); a reference equal to defaultValue counts as absent.
        int resourceOrInt = attrs.getAttributeResourceValue(XML_NAMESPACE_APP, key, defaultValue);
        if (resourceOrInt != defaultValue) {
            return getResources().getColor(resourceOrInt);
        }

        return attrs.getAttributeIntValue(XML_NAMESPACE_APP, key, defaultValue);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // This uses the DivideLinearLayout styleable, so the XML attributes and indices match that
        // layout; the mask is assigned directly, without the setter.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DivideLinearLayout);
        this.divideGravity = typedArray.getInt(1, DIVIDE_NONE);
        this.setStrokeWidth(typedArray.getDimension(3, getResources().getDimension(com.daldania.bingo.R.dimen.divider_line_width)));
        this.setDivideColor(typedArray.getColor(0, App.getColorValue(com.daldania.bingo.R.color.line)));
        this.setDividePadding((int)typedArray.getDimension(2, 0));
        this.setLeftPadding((int) typedArray.getDimension(8, 0));
        // Recycled after reading, once every value has been copied.
        typedArray.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn, so the lines appear on top of them.
        drawDividers(canvas);
    }

    private void drawDividers(Canvas canvas) {
        // Bit test: gravity 9 (LEFT | BOTTOM) ORed with DIVIDE_LEFT stays 9, so left is drawn;
        // ORed with DIVIDE_TOP it becomes 11, so top is not.
        boolean divideLeft = (divideGravity == (divideGravity | DIVIDE_LEFT));
        boolean divideTop = (divideGravity == (divideGravity | DIVIDE_TOP));
        boolean divideRight = (divideGravity == (divideGravity | DIVIDE_RIGHT));
        boolean divideBottom = (divideGravity == (divideGravity | DIVIDE_BOTTOM));

        drawDividerLines(canvas, divideLeft, divideTop, divideRight, divideBottom);
    }

    private void drawDividerLines(Canvas canvas, boolean left, boolean top, boolean right, boolean bottom) {
        dividerPaint.reset();
        dividerPaint.setColor(dividerColor);

        int w = getWidth();
        int h = getHeight();
        float startX, startY, stopX, stopY;
        // Lines sit half a stroke in from each edge so the whole stroke stays inside the view; a
        // width of 2 puts the left line at x = 1.
        float halfWidth = dividerWidth / 2;

        dividerPaint.setStrokeWidth(this.dividerWidth);

        if (left) {
            // 左侧
            startX = halfWidth;
            // dividePadding shortens both ends of every line, and the view's padding is ignored.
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
    public void setDivideGravity(@DivideGravity int divideGravity) {
        this.divideGravity = divideGravity;
        invalidate();
    }

    /**
     * Sets the divider width, which drawDividerLines uses both as the stroke width and, halved, as
     * the offset from each edge.
     */
    public void setStrokeWidth(float dividerWidth) {
        this.dividerWidth = dividerWidth;
        invalidate();
    }

    /**
     * 参考{#Color.parseColor}
     */
    public void setDivideColor(int dividerColor) {
        this.dividerColor = dividerColor;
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

}
