/*
 * Places children in a grid of columnCount columns, giving every child the same width and a height
 * of itemHeight. onMeasure forces that cell size on each child and adds up the rows for its own
 * height. onLayout then places children left to right and row by row from the top-left padding,
 * using the measured sizes. addView wires each added child's click to the item listener. The four
 * settings come from styled attributes in the constructor or from the setters.
 */
package com.galmetra.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.adapter.recycler.MyRecyclerViewAdapter;
import com.galmetra.bwguesssong.R;
import com.galmetra.listener.OnDelayedClickListener;

public class CenterGridLayout extends ViewGroup {

    // 列数
    public int columnCount;
    // 水平间距
    public float horizontalPadding;
    // 垂直间距
    public float verticalPadding;
    // 每个 item 的高度
    public float itemHeight;
    // item 点击事件监听器
    public MyRecyclerViewAdapter.OnItemClickListener onItemClickListener;

    public CenterGridLayout(Context context) {
        this(context, null);
    }

    public CenterGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 解析自定义属性
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CenterGridLayout);

        // Attribute index 2 is the column count; 0 is stored as is when the attribute is absent.
        setRaw(attributes.getInteger(2, 0));
        setItemHeight(attributes.getDimension(1, 0));
        setHorizontalPadding(attributes.getDimension(0, 0));
        setVerticalPadding(attributes.getDimension(3, 0));

        attributes.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Offsets are ints; adding the float gaps truncates them, so fractional paddings are lost
        // on each step.
        int leftOffset = getPaddingLeft();
        int topOffset = getPaddingTop();
        int count = getChildCount();
        int raw = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            child.layout(leftOffset, topOffset, (leftOffset + width), topOffset + height);
            // A row ends after columnCount children: with 3 columns, raw goes 0, 1, 2 and resets
            // after the third child.
            if (raw >= (columnCount - 1)) {
                leftOffset = getPaddingLeft();
                topOffset += height + verticalPadding;
                raw = 0;
            } else {
                leftOffset += width + horizontalPadding;
                raw += 1;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthPadding = getPaddingLeft() + getPaddingRight();
        // Cell width is the inner width split evenly, minus one horizontal gap: width 1000,
        // padding 20, 3 columns, gap 10 gives 980 / 3 = 326, then 316.
        int measureWidth = (int) ((((width - widthPadding) / columnCount) - horizontalPadding));
        int height = (int) itemHeight;
        int measureWidthSpec = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
        int measureHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(measureWidthSpec, measureHeightSpec);
        }

        // Rows round up: 7 children in 3 columns gives 2 full rows plus a partial one, so 3 rows.
        int mod = count % columnCount;
        int ver = count / columnCount;
        if (mod != 0) {
            ver = ver + 1;
        }
        // Only gaps between rows count: 3 rows of 100 with gap 8 give 316 plus vertical padding.
        int measureHeight = (int) (ver * height + (ver - 1) * verticalPadding + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),resolveSize(measureHeight,heightMeasureSpec));
    }

    @Override
    public void addView(View child, int index) {
        // Captured before the add, so the listener reports the child count at that moment, not the
        // index argument: the third child added reports 2.
        int temp = getChildCount();
        super.addView(child, index);
        // 设置子 View 的点击事件监听器
        child.setOnClickListener(new OnDelayedClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, temp);
            }
        }));
    }

    /**
     * Only invalidates; the new column count affects sizes once a layout pass runs.
     */
    public void setRaw(int raw) {
        this.columnCount = raw;
        invalidate();
    }

    public void setItemHeight(float itemHeight) {
        this.itemHeight = itemHeight;
        invalidate();
    }

    public void setVerticalPadding(float verticalPadding) {
        this.verticalPadding = verticalPadding;
        invalidate();
    }

    public void setHorizontalPadding(float horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        invalidate();
    }

    public void setOnItemClickListener(MyRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
