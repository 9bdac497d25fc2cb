package com.anythink.basead.impression;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Watches one view on the main thread and tells its listener once, as soon as at least half of
 * the view is on screen. Tracking a new view replaces the old one.
 */
public final class ImpressionTracker {

    private static final long CHECK_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private ImpressionListener listener;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (view == null || listener == null) {
                return;
            }
            if (isHalfVisible(view)) {
                ImpressionListener seen = listener;
                pause();
                seen.onImpression();
            } else {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }
    };

    public ImpressionTracker(Context context) {
    }

    public void track(View view, ImpressionListener listener) {
        handler.removeCallbacks(check);
        this.view = view;
        this.listener = listener;
        handler.post(check);
    }

    public void pause() {
        handler.removeCallbacks(check);
        listener = null;
    }

    public void release() {
        pause();
        view = null;
    }

    static boolean isHalfVisible(View view) {
        Rect rect = new Rect();
        long area = (long) view.getWidth() * view.getHeight();
        return view.isShown() && area > 0 && view.getGlobalVisibleRect(rect)
                && 2L * rect.width() * rect.height() >= area;
    }
}
