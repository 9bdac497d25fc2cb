/*
 * Wraps a Glide drawable request for one ImageView and holds the view only weakly. Loads start
 * from the single requestBuilder field: each loadInto replaces it with the configured builder, so
 * options set by one load stay on it for the next. The last String model is kept in url, and the
 * inner target uses it to find a progress listener registered in ProgressManager, report
 * completion and unregister it when the load succeeds or fails.
 */
package com.galmetra.control.glideimageview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galmetra.control.glideimageview.progress.OnProgressListener;
import com.galmetra.control.glideimageview.progress.ProgressManager;

import java.lang.ref.WeakReference;

/**
 * <p> 描述：图片加载控制类
 */
public class GlideImageLoader {

    /**
     * Prefix for android.resource URIs; getResourceUri appends the package name and the resource
     * id.
     */
    public static final String RESOURCE_PREFIX = ContentResolver.SCHEME_ANDROID_RESOURCE
            + "://";
    public static final String SEPARATOR = "/";

    /**
     * Weak, so the loader does not hold the view; getContext returns null once the view is
     * collected.
     */
    public WeakReference<ImageView> imageViewRef;
    /**
     * The progress target reads this at callback time, so it holds the latest String model, which
     * may not be the one whose load just ended.
     */
    public String url;

    // 操作符
    public RequestBuilder<Drawable> requestBuilder;

    public GlideImageLoader(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
        // Needs a live view, since the Glide context comes from the ImageView just stored.
        requestBuilder = Glide.with(getContext()).asDrawable();
    }

    public static GlideImageLoader forView(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    public RequestBuilder getRequestBuilder() {
        if(requestBuilder == null) {
            // Rebuilt only if it was cleared; the constructor normally sets it.
            requestBuilder = Glide.with(getContext()).asDrawable();
        }
        return requestBuilder;
    }


    public ImageView getImageView() {
        return imageViewRef != null ? imageViewRef.get() : null;
    }

    public String getUrl() {
        return url;
    }

    public Context getContext() {
        return getImageView() != null ? getImageView().getContext() : null;
    }

    public Uri getResourceUri(@DrawableRes int drawableRes) {
        String resourcePath = RESOURCE_PREFIX
                + getContext().getPackageName()
                + SEPARATOR
                + drawableRes;
        return Uri.parse(resourcePath);
    }

    public GlideImageLoader loadResource(@DrawableRes int resId, @DrawableRes int errResId,
                                         @NonNull Transformation<Bitmap> transform) {
        return loadInto(getResourceUri(resId), errResId, transform);
    }

    public RequestBuilder<Drawable> load(Object model) {
        // Non-String models, such as the Uri from loadResource, leave url at its previous value.
        if(model instanceof String) {
            url = (String) model;
        }
        return requestBuilder.load(model);
    }

    public GlideImageLoader loadInto(Object model,
                                     @DrawableRes int errResId,
                                     Transformation<Bitmap> transform) {
        requestBuilder = load(model);
        // 默认图片
        if(errResId != 0) {
            requestBuilder = requestBuilder.placeholder(errResId);
        }
        // 图片变换
        if(transform != null) {
            requestBuilder = requestBuilder.transform(transform);
        }
        // 展示
        requestBuilder.into(new GlideImageViewTarget(getImageView()));
        return this;
    }

    /**
     * @param model    URL地址
     * @param listener 进度监听器
     */
    public GlideImageLoader loadWithProgress(Object model, OnProgressListener listener) {
        if (model instanceof String) {
            url = (String) model;
        }
        // Registered before loadInto runs, so the target can find the listener by url when the
        // load ends.
        ProgressManager.addListener(url, listener);
        return this;
    }


    /**
     * An inner class so it can read the loader's current url; on both success and failure it
     * reports 100% to the listener and then removes it, so the listener fires once.
     */
    public class GlideImageViewTarget extends DrawableImageViewTarget {

        public GlideImageViewTarget(ImageView view) {
            super(view);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            OnProgressListener listener = ProgressManager.getListener(getUrl());
            if (listener != null) {
                listener.onProgress(true, 100, 0, 0);
                ProgressManager.removeListener(getUrl());
            }
            super.onResourceReady(resource, transition);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            OnProgressListener listener = ProgressManager.getListener(getUrl());
            if (listener != null) {
                listener.onProgress(true, 100, 0, 0);
                ProgressManager.removeListener(getUrl());
            }
            super.onLoadFailed(errorDrawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
        }
    }

}
