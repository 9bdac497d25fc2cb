/*
 * Keeps the activity's content child as tall as the visible window area, so it shrinks when the
 * soft keyboard covers part of the screen. A global-layout listener compares the visible display
 * height with the last value it applied. When the height differs, it sets the child's height and
 * requests a new layout.
 */
package com.galmetra.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static void assistActivity(Activity activity) {
        // No reference is kept, because the registered listener captures the instance and keeps it
        // alive.
        new AndroidBug5497Workaround(activity);
    }

    public static final String TAG = "AndroidBug5497Workaround";
    public View contentView;
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams contentParams;

    public AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> possiblyResizeContent());
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void possiblyResizeContent() {
        int currentVisibleHeight = computeVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout always applies a height. Both
        // branches give the visible height: with a root of 2000 and 1200 visible, the keyboard is
        // 800, which exceeds 500, and 2000 - 800 = 1200.
        if (currentVisibleHeight != lastVisibleHeight) {
            int rootContentVisibleHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootContentVisibleHeight - currentVisibleHeight;
            int usableHeight;
            if (keyboardHeight > rootContentVisibleHeight / 4) {
                // keyboard probably just became visible
                usableHeight = rootContentVisibleHeight - keyboardHeight;
            } else {
                // keyboard probably just became hidden
                usableHeight = currentVisibleHeight;
            }
            contentParams.height = usableHeight;
            contentView.requestLayout();
            lastVisibleHeight = currentVisibleHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }
}
