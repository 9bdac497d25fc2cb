package com.galmetra.widget.listview;

/** Turns the overscroll of a wrapped view into a pull of its PullToRefreshBase. */
public final class OverscrollHelper {

    /**
     * A touch overscroll beyond {@code fuzzyThreshold} pixels past the top or the bottom of the scroll range
     * starts a refresh; {@code scaleFactor} scales the delta first.
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        if (!isTouchEvent) {
            return;
        }
        int newScrollY = scrollY + Math.round(deltaY * scaleFactor);
        if (newScrollY < -fuzzyThreshold) {
            view.pulled(true);
        } else if (newScrollY > scrollRange + fuzzyThreshold) {
            view.pulled(false);
        }
    }
}
