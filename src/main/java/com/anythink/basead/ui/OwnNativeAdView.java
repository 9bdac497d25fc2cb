package com.anythink.basead.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The container of an own ad's views: it keeps where the last touch went down and up, for the click's macros. */
public class OwnNativeAdView extends FrameLayout {

    private final int[] touch = new int[4];

    public OwnNativeAdView(Context context) {
        super(context);
    }

    public OwnNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touch[0] = (int) event.getX();
            touch[1] = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touch[2] = (int) event.getX();
            touch[3] = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** Down x, down y, up x, up y of the last touch. */
    public int[] getRecentlyTouchEvent() {
        return touch;
    }
}
