package com.anythink.basead.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.anythink.basead.model.ClickParams;
import com.anythink.basead.model.StatusBase;
import com.anythink.basead.callback.AdListener;
import com.anythink.basead.click.OfferClickHandler;
import com.anythink.basead.click.OfferLoader;
import com.anythink.basead.click.OfferTracker;
import com.anythink.basead.impression.ImpressionTracker;
import com.anythink.core.common.model.AbstractAdSource;
import com.anythink.core.common.model.AdSettings;

import java.io.InputStream;
import java.util.List;

/**
 * Shows an own offer's creative (the first file it preloads). The impression is recorded once,
 * when half of the view is on screen; a click is tracked and handed to OfferClickHandler.
 */
public class BannerAdView extends OwnNativeAdView {

    protected final AdSettings settings;
    protected final AbstractAdSource offer;
    protected final AdListener listener;
    private final ImpressionTracker impressionTracker;
    private OfferClickHandler clickHandler;
    private boolean shown;

    public BannerAdView(Context context, AdSettings settings, AbstractAdSource offer, AdListener listener) {
        super(context);
        this.settings = settings;
        this.offer = offer;
        this.listener = listener;
        this.impressionTracker = new ImpressionTracker(context);
        ImageView creative = new ImageView(context);
        creative.setScaleType(ImageView.ScaleType.FIT_XY);
        creative.setImageBitmap(creativeOf(offer, settings));
        addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    static Bitmap creativeOf(AbstractAdSource offer, AdSettings settings) {
        List<String> urls = offer.collectUrls(settings.adRequest);
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        try (InputStream in = OfferLoader.openResource(urls.get(0))) {
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            impressionTracker.track(this, this::onShown);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        impressionTracker.release();
        super.onDetachedFromWindow();
    }

    private void onShown() {
        if (shown) {
            return;
        }
        shown = true;
        OfferTracker.track(OfferTracker.IMPRESSION, offer, new StatusBase(settings.requestId, settings.adScene));
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void onClickBannerView() {
        if (listener != null) {
            listener.onAdClick();
        }
        ClickParams clickParams = new ClickParams(settings.requestId, settings.adScene);
        int[] touch = getRecentlyTouchEvent();
        clickParams.downX = touch[0];
        clickParams.downY = touch[1];
        clickParams.upX = touch[2];
        clickParams.upY = touch[3];
        clickParams.width = getWidth();
        clickParams.height = getHeight();
        OfferTracker.track(OfferTracker.CLICK, offer, clickParams);
        if (clickHandler == null) {
            clickHandler = new OfferClickHandler(getContext(), settings, offer);
        }
        clickHandler.click(clickParams, null);
    }
}
