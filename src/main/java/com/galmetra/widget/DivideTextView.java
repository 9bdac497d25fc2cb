/*
 * A TextView that paints border lines along the edges chosen by a bit mask, drawn in dispatchDraw
 * after the text. The constructors chain to the three-argument form, which reads width, colour,
 * end padding, a bottom-line offset and the mask from styled attributes when not in the editor.
 * Setters store the values and invalidate, and each draw works out the lines again from the
 * current size.
 */
package com.galmetra.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galmetra.bwguesssong.R;

/**
 * 带分割线控件，支持4个方向的分割
 * 设置分割线效果的方法：
 * 1.在XML中设置 divideGravity的值
 * 2.在代码中可使用 setDivideGravity() 来设置 divideGravity
 */
public class DivideTextView extends TextView {
    public static final String XML_NAMESPACE_APP = "http://schemas.android.com/apk/res-auto";

    public static final int DIVIDE_NONE = 0;
    public static final int DIVIDE_LEFT = 1;
    public static final int DIVIDE_TOP = 1 << 1;
    public static final int DIVIDE_RIGHT = 1 << 2;
    public static final int DIVIDE_BOTTOM = 1 << 3;

    public Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float dividerWidth;
    public int dividerColor;
    public int dividePadding;

    public int divideGravity;

    /**
     * 底部分割线左侧的偏移量
     */
    public int leftPadding;

    public DivideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the editor the attributes are skipped and every field stays zero, so no line is
        // drawn.
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    public DivideTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DivideTextView(Context context) {
        this(context, null);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        Resources resources = getResources();
        // Reads the DivideLinearLayout styleable and shares its attribute indices; here the colour
        // default comes straight from the resources.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DivideLinearLayout);
        this.setDivideGravity(typedArray.getInt(1, DIVIDE_NONE));
        this.setStrokeWidth(typedArray.getDimension(3, resources.getDimension(com.daldania.bingo.R.dimen.divider_line_width)));
        this.setDivideColor(typedArray.getColor(0, resources.getColor(com.daldania.bingo.R.color.line)));
        this.setDividePadding((int)typedArray.getDimension(2, 0));
        this.setLeftPadding((int) typedArray.getDimension(8, 0));
        // Recycled once every value has been copied.
        typedArray.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawDividers(canvas);
    }

    private void drawDividers(Canvas canvas) {
        // Bit test for each edge: gravity 12 (RIGHT | BOTTOM) ORed with DIVIDE_RIGHT stays 12, so
        // the right line is drawn; ORed with DIVIDE_LEFT it becomes 13, so the left line is not.
        boolean divideLeft = (divideGravity == (divideGravity | DIVIDE_LEFT));
        boolean divideTop = (divideGravity == (divideGravity | DIVIDE_TOP));
        boolean divideRight = (divideGravity == (divideGravity | DIVIDE_RIGHT));
        boolean divideBottom = (divideGravity == (divideGravity | DIVIDE_BOTTOM));

        drawDividerLines(canvas, divideLeft, divideTop, divideRight, divideBottom);
    }


    private void drawDividerLines(Canvas canvas, boolean left, boolean top, boolean right, boolean bottom) {
        // The paint is reset every pass, then given anti-aliasing, colour and width.
        dividerPaint.reset();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);

        int w = getWidth();
        int h = getHeight();
        float startX, startY, stopX, stopY;
        // Lines are offset from their edges by half the stroke width, so the stroke stays fully
        // inside the view.
        float halfWidth = dividerWidth / 2;

        dividerPaint.setStrokeWidth(this.dividerWidth);

        if (left) {
            // 左侧
            startX = halfWidth;
            // dividePadding trims both ends of each line; the TextView's own padding is not taken
            // into account.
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

    /**
     * Sets the divider width, which is used both as the stroke width and, halved, as the offset
     * from each edge.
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
