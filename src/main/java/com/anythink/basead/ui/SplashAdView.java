package com.anythink.basead.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.basead.callback.AdListener;
import com.anythink.core.common.model.AbstractAdSource;
import com.anythink.core.common.model.AdSettings;

/** A full-screen own offer with a "Skip" button; it closes on skip or after five seconds on screen. */
public class SplashAdView extends BannerAdView {

    static final long SHOW_MILLIS = 5000;

    private final Runnable close = this::close;

    public SplashAdView(Context context, AdSettings settings, AbstractAdSource offer, AdListener listener) {
        super(context, settings, offer, listener);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> onClickBannerView());
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x99000000);
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(v -> close());
        addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(close, SHOW_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(close);
        super.onDetachedFromWindow();
    }

    private void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
