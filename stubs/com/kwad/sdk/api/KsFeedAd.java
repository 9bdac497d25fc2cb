// Stand-in for the Kuaishou feed ad: its view is a plain FrameLayout, reported shown once on screen.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onDislikeClicked();
    }

    private AdInteractionListener listener;

    KsFeedAd() { }

    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }

    public View getFeedView(Context context) {
        View view = new FrameLayout(context);
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) { if (listener != null) listener.onAdShow(); }
            @Override public void onViewDetachedFromWindow(View v) { }
        });
        return view;
    }
}
