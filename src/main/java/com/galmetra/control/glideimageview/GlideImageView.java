/*
 * ImageView subclass that loads images through a GlideImageLoader created with the view, with
 * chained setters for request options and for transparency when pressed or disabled. Every URL
 * helper ends in loadTransformedWithProgress: plain and placeholder loads go through loadRounded
 * with radius 0, and circle loads add a CircleTransformation. Resource loads go through the
 * loader's loadResource, which turns the id into a resource URI. The option setters act on the
 * loader's shared request builder, which the next load starts from.
 */
package com.galmetra.control.glideimageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.control.glideimageview.progress.OnProgressListener;
import com.galmetra.control.glideimageview.transformation.CircleTransformation;
import com.galmetra.control.glideimageview.transformation.RadiusTransformation;

/**
 * <p> 描述：加载控制类
 */
@SuppressLint("CheckResult")
public class GlideImageView extends ImageView {
    public GlideImageLoader imageLoader;

    /**
     * Off by default; when on, drawableStateChanged switches alpha between pressedAlpha,
     * disabledAlpha and 1.
     */
    public boolean alphaEnabled = false;
    public float pressedAlpha = 0.4f;
    public float disabledAlpha = 0.3f;

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so each instance has its loader before any load call.
     */
    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoader();
    }

    private void initLoader() {
        imageLoader = GlideImageLoader.forView(this);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressed wins over disabled; with alphaEnabled false the current alpha is left as it is,
        // including a value this method set earlier.
        if (alphaEnabled) {
            if (isPressed()) {
                setAlpha(pressedAlpha);
            } else if (!isEnabled()) {
                setAlpha(disabledAlpha);
            } else {
                setAlpha(1.0f);
            }
        }
    }

    public GlideImageLoader getImageLoader() {
        // Lazy fallback in case imageLoader was cleared; the constructor normally creates it.
        if (imageLoader == null) {
            imageLoader = GlideImageLoader.forView(this);
        }
        return imageLoader;
    }

    public void loadTransformed(Object model, @DrawableRes int errResId,
                                Transformation<Bitmap> transforms) {
        // Loads without progress reporting; load still updates the loader's url for String models.
        getImageLoader().loadInto(model, errResId, transforms);
    }

    public void loadTransformedWithProgress(Object model, @DrawableRes int errResId,
                                            Transformation<Bitmap> transforms, OnProgressListener listener) {
        // The listener is registered under the url before the request starts, so the target can
        // report completion to it.
        getImageLoader()
                .loadWithProgress(model, listener)
                .loadInto(model, errResId, transforms);
    }

    public void loadResourceTransformed(@DrawableRes int resId, @DrawableRes int errResId,
                                        @NonNull Transformation<Bitmap> transforms) {
        getImageLoader().loadResource(resId, errResId, transforms);
    }

    public void showResource(@DrawableRes int resId) {
        // An errResId of 0 means no placeholder.
        loadResource(resId, 0);
    }

    public void loadResource(@DrawableRes int resId, @DrawableRes int errResId) {
        // Passes no transform, and loadInto skips a null one.
        loadResourceTransformed(resId, errResId, null);
    }

    public void loadUrl(String url) {
        loadUrlWithPlaceholder(url, 0);
    }

    public void loadUrlWithPlaceholder(String url, @DrawableRes int errResId) {
        // Radius 0 still applies a RadiusTransformation.
        loadRounded(url, errResId, 0);
    }

    public void loadUrlWithProgress(String url, @DrawableRes int errResId, OnProgressListener listener) {
        loadTransformedWithProgress(url, errResId, null, listener);
    }

    public void loadCircle(String url) {
        loadCircleWithPlaceholder(url, 0);
    }

    public void loadCircleWithPlaceholder(String url, @DrawableRes int errResId) {
        loadCircleWithProgress(url, errResId, null);
    }

    public void loadCircleWithProgress(String url, @DrawableRes int errResId, OnProgressListener listener) {
        // A fresh CircleTransformation on each load; with a null listener, loadWithProgress still
        // records the url.
        loadTransformedWithProgress(url, errResId,  new CircleTransformation(), listener);
    }

    public void loadRounded(String url, @DrawableRes int errResId, int radius) {
        loadRoundedWithProgress(url, errResId, radius, null);
    }

    public void loadRoundedWithProgress(String url, @DrawableRes int errResId,  int radius, OnProgressListener listener) {
        // The radius goes to RadiusTransformation together with the view's context.
        loadTransformedWithProgress(url, errResId, new RadiusTransformation(getContext(), radius), listener);
    }

    //-----------------------------操作符--------------------------------//

    public GlideImageView applyOptions(RequestOptions options) {
        // Acts on the loader's shared builder, which the next loadInto starts from; a request that
        // has already started is not changed.
        getImageLoader().getRequestBuilder().apply(options);
        return this;
    }

    public GlideImageView fitCenter() {
        getImageLoader().getRequestBuilder().fitCenter();
        return this;
    }

    public GlideImageView centerCrop() {
        getImageLoader().getRequestBuilder().centerCrop();
        return this;
    }

    public GlideImageView noTransform() {
        getImageLoader().getRequestBuilder().dontTransform();
        return this;
    }

    public GlideImageView noTransform2() {
        getImageLoader().getRequestBuilder().dontTransform();
        return this;
    }

    public GlideImageView setErrorResource(@DrawableRes int resId) {
        // Unlike loadInto's errResId, which sets a placeholder, this sets Glide's error drawable.
        getImageLoader().getRequestBuilder().error(resId);
        return this;
    }

    public GlideImageView setPlaceholderResource(@DrawableRes int resId) {
        getImageLoader().getRequestBuilder().placeholder(resId);
        return this;
    }

    public GlideImageView setFallbackResource(@DrawableRes int resId) {
        getImageLoader().getRequestBuilder().fallback(resId);
        return this;
    }

    public GlideImageView setDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        getImageLoader().getRequestBuilder().diskCacheStrategy(strategy);
        return this;
    }

    public GlideImageView setAlphaEnabled(boolean alphaEnabled) {
        // Takes effect at the next drawable state change; alpha is not recomputed here.
        this.alphaEnabled = alphaEnabled;
        return this;
    }

    public GlideImageView setPressedAlpha(float pressedAlpha) {
        this.pressedAlpha = pressedAlpha;
        return this;
    }

    public GlideImageView setDisabledAlpha(float disabledAlpha) {
        this.disabledAlpha = disabledAlpha;
        return this;
    }

}
