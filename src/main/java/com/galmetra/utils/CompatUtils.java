package com.galmetra.utils;

import android.view.View;

/** Shows or hides a view with a short fade. */
public class CompatUtils {

    public static void setVisibleWithFade(View view, boolean visible) {
        if (view == null || (!visible && view.getVisibility() != View.VISIBLE)) {
            return;
        }
        view.animate().cancel();
        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(200).start();
        } else {
            view.animate().alpha(0f).setDuration(200).withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }
}
