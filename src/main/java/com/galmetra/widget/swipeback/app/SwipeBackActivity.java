package com.galmetra.widget.swipeback.app;

import android.view.MotionEvent;

import com.galmetra.activity.MyActivity;

/** An activity that closes when swiped from its left edge to the right (unless turned off). */
public class SwipeBackActivity extends MyActivity {
    private boolean swipeBackEnable = true;
    private float downX = -1;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            int width = getWindow().getDecorView().getWidth();
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX() < width / 10f ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downX >= 0) {
                boolean swiped = ev.getX() - downX > width / 3f;
                downX = -1;
                if (swiped) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
