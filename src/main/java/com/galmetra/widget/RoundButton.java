/*
 * Button whose rounded background is handled by a RoundViewDelegate built from the same view,
 * context and attributes. After each layout it either sets the corner radius to half the height or
 * reapplies the background selector. When the delegate asks for equal width and height, it
 * measures itself as a square.
 */
package com.galmetra.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.roundview.RoundViewDelegate;

public class RoundButton extends androidx.appcompat.widget.AppCompatButton {
    public RoundViewDelegate delegate;

    public RoundButton(Context context) {
        this(context, (AttributeSet) null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (delegate.isRadiusHalfHeight()) {
            // Half the height gives fully rounded ends. For example, a 48 px tall button gets a 24
            // px radius, and integer division drops the half pixel of an odd height.
            delegate.setCornerRadius(getHeight() / 2);
        } else {
            delegate.setBgSelector();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This applies only once an earlier pass has given the view a size; the first measure uses
        // the specs as given. For example, a 120×40 view becomes 120×120 through an EXACTLY spec
        // on both axes.
        if (delegate.isWidthHeightEqual() && getWidth() > 0 && getHeight() > 0) {
            int max = Math.max(getWidth(), getHeight());
            int measureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec, measureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
