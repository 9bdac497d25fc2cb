/*
 * Loads images into ImageView targets through Glide, and skips any view that is null, has no
 * context, or whose hosting activity is destroyed. Both URL-loading paths go through
 * displayImageSetting, which calls its listener synchronously with true, so the Glide request is
 * started before the loading method returns. isViewAlive and getActivity perform the lifecycle
 * check before Glide.with is called. The shared requestOptions gives plain and resource loads a
 * transparent placeholder.
 */
package com.galmetra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daldania.bingo.R;
import com.galmetra.App;

public class ImageLoaderHelper {

    /**
     * Fully transparent color shared as the placeholder and as the blank image; being static, one
     * instance serves every view.
     */
    public static final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));
    public static final ImageLoaderHelper instance = new ImageLoaderHelper();

    public interface OnDisplayImageListener {
        void onResult(boolean success);
    }

    /**
     * Calls the listener at once with true whenever one is given; with a null listener nothing is
     * loaded.
     */
    public void displayImageSetting(OnDisplayImageListener listener) {
        if (listener != null) {
            listener.onResult(true);
        }
    }

    /**
     * Resolved when the static singleton is built, so App resources must already be available on
     * first access to this class.
     */
    public final Drawable defaultCover = App.getAppResources().getDrawable(R.drawable.default_user_cover_filter);

    /**
     * Public and mutable; any change here affects every later request made through this helper.
     */
    public RequestOptions requestOptions = new RequestOptions()
            .placeholder(transparentDrawable);

    public static ImageLoaderHelper getInstance() {
        return instance;
    }

    public void loadImageAgain(final ImageView view, final String uri) {
        loadImage(view, uri);
    }

    public void loadImage(final ImageView view, final String uri) {
        displayImageSetting(new OnDisplayImageListener() {
            @Override
            public void onResult(boolean success) {
                // The early return covers a null view, a destroyed activity, and a null or empty
                // URI, because TextUtils.isEmpty treats both as empty.
                if (isViewAlive(view) || TextUtils.isEmpty(uri)) {
                    return;
                }
                if (success) {
                    Glide.with(view).load(uri)
                            .apply(requestOptions)
                            .into(view);
                } else {
                    view.setImageDrawable(transparentDrawable);
                }
            }
        });
    }

    public void loadImageQuietly(final ImageView view, final String url) {
        loadImage(view, url);
    }


    public void loadCircleImage(final ImageView view, final String uri) {
        displayImageSetting(new OnDisplayImageListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    if (isViewAlive(view) || TextUtils.isEmpty(uri)) {
                        return;
                    }
                    // circleCropTransform crops the image to a circle; the placeholder set after
                    // requestOptions replaces the transparent one with the default cover drawable.
                    Glide.with(view)
                            .load(uri)
                            .apply(requestOptions)
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(R.drawable.default_user_cover_filter)
                            .into(view);
                } else {
                    view.setImageDrawable(defaultCover);
                }
            }
        });
    }

    /**
     * 加载资源图片
     */
    public void loadResourceImage(ImageView view, @DrawableRes int imageResource) {
        // Same lifecycle guard as the URL loads; a resource id needs no emptiness check.
        if (isViewAlive(view)) {
            return;
        }
        Glide.with(view)
                .load(imageResource)
                .apply(requestOptions)
                .into(view);
    }

    // Returns true when the view is missing or its activity can no longer be used
    private boolean isViewAlive(ImageView view) {
        // A view counts as usable only when it and its context are non-null.
        boolean alive = (view != null && view.getContext() != null);
        if (alive) {
            Activity activity = getActivity(view.getContext());
            // A context with no activity in its wrapper chain passes. When there is an activity,
            // devices below JELLY_BEAN_MR1 fail the check because isDestroyed is unavailable
            // there, so loads are skipped on them.
            alive = activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed());
        }
        return !alive;
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity appears; an application context
     * or another non-wrapper context yields null.
     */
    private Activity getActivity(@NonNull Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

}
