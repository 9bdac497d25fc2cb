// Stand-in for the Pangle (CSJ) express ad: a plain view; render succeeds at the slot's size, shown once on screen.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new FrameLayout(context);
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(v, 0); });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) { if (listener != null) listener.onAdShow(v, 0); }
            @Override public void onViewDetachedFromWindow(View v) { }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }

    public void setDownloadListener(TTAppDownloadListener l) { }

    public int getInteractionType() { return 0; }

    public void render() {
        TTAdSdk.post(() -> { if (listener != null) listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight); });
    }

    /** Interstitial: reports shown, then dismissed. */
    public void showInteractionExpressAd(Activity activity) {
        ExpressAdInteractionListener l = listener;
        if (l == null) return;
        TTAdSdk.post(() -> {
            l.onAdShow(view, 0);
            if (l instanceof AdInteractionListener) ((AdInteractionListener) l).onAdDismiss();
        });
    }

    public void destroy() { listener = null; }
}
