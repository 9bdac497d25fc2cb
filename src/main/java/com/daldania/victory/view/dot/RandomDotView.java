/*
 * Shows a set of dots at random positions, built once on BaseView's worker thread and drawn on
 * every redraw. The attribute constructor reads the dot count, size and color. prepare creates
 * that many DotItem objects bounded by the view's size and publishes them through the volatile
 * dots field, and drawContent draws whatever list is current.
 */
package com.daldania.victory.view.dot;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.daldania.victory.R;

import java.util.ArrayList;
import java.util.List;

public class RandomDotView extends BaseView {

    public int count;

    public int offset = 0;
    public int size;
    public int color;

    public volatile List<DotItem> dots;

    public RandomDotView(Context context) {
        this(context, null);
    }

    public RandomDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RandomDotView);
        int length = typedArray.getIndexCount();

        // Only attributes present in the XML are visited, so a missing one leaves its field at 0;
        // a count of 0 gives no dots.
        for (int i = 0; i < length; i++) {
            int index = typedArray.getIndex(i);

            if (index == R.styleable.RandomDotView_rainNum) {
                this.count = typedArray.getInt(index, 50);
            } else if (index == R.styleable.RandomDotView_rainSize) {
                this.size = typedArray.getInt(index, 100);
            } else if (index == R.styleable.RandomDotView_rainColor) {
                this.color = typedArray.getInt(index, 0xffffffff);
            }
        }

        typedArray.recycle();
    }

    public RandomDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void prepare() {
        // Filling a local list and assigning it once means drawContent sees either null or a
        // complete list.
        List<DotItem> newDots = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Runs on the worker after the first onDraw, so the view already has its width and
            // height.
            DotItem item = new DotItem(getWidth(), getHeight(), size, color);
            newDots.add(item);
        }
        dots = newDots;
    }

    @Override
    public void drawContent(Canvas canvas) {
        try {

            // Nothing is drawn until prepare has assigned a list.
            if (dots == null) {
                return;
            }
            for (DotItem dot : dots) {
                dot.draw(canvas);
            }
        } catch (Exception e) {
            // An exception here is printed and ends drawing for this frame.
            e.printStackTrace();
        }
    }

    public void clearDots() {
        try {
            if (dots != null) {
                // Empties the current list in place, so later frames draw nothing.
                dots.clear();
            }
            clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setters only affect the next prepare call, which the worker makes once.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setCount(int count) {
        // Counts below 3 become 3; for example, 1 becomes 3.
        this.count = count >= 3 ? count : 3;
    }

    @Deprecated
    public void setGarbageSize(int size) {
        // Same clamp as setSize.
        this.size = size >= 3 ? size : 3;
    }

    @Deprecated
    public void setRainColor(int color) {
        this.color = color;
    }

    @Deprecated
    public void setRainNum(int count) {
        this.count = count >= 3 ? count : 3;
    }

    public void setSize(int size) {
        this.size = size >= 3 ? size : 3;
    }

}
