/*
 * A GridView that lays out all of its rows at full height instead of scrolling, so it can sit
 * inside a scrolling parent and show every item.
 */
package com.galmetra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FullyGridView extends GridView {

    public FullyGridView(Context context) {
        super(context);
    }

    public FullyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the 30-bit size part of a measure spec, so AT_MOST lets the
        // grid add up its rows' heights without a practical limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
