/*
 * Dialog with a fixed theme that reports touches landing outside its window to the abstract
 * onTouchOutside, and still passes every event on to normal Dialog handling.
 */
package com.daldania.basecommon.base;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.daldania.basecommon.R;

public abstract class BaseOutSideDialog extends Dialog {

    public BaseOutSideDialog(Context context) {
        super(context, R.style.common_base_dialogTheme);
    }

    public abstract void onTouchOutside();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Runs for each outside event, not just the first; BaseDialog copes with repeats because
        // dismissDialog returns early once dialog is null.
        if (isTouchOutside(getContext(), ev)) {
            onTouchOutside();
        }
        return super.onTouchEvent(ev);
    }

    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        // Event coordinates are relative to the window, so a touch is outside when it lies past
        // the decor view's edges by more than the slop; for example, with a slop of 8 and a width
        // of 800, x = 809 counts and x = 808 does not.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
