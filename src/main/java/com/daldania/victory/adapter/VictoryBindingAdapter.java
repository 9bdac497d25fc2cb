/*
 * Static data-binding adapters that load images with Glide, pass a model or list to custom views,
 * and start scale or rotation animations. Two attribute names each have two methods: "src" takes
 * an int or a String, and "rotateSelf" takes a boolean or a long. The binding framework picks the
 * method by the bound value's type. Only the long rotateSelf method keeps state, in a weak map
 * from view to attach listener, so a rebind tears down the earlier animation before starting a new
 * one.
 */
package com.daldania.victory.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.daldania.ad.utils.GlideBlurTransformation;
import com.daldania.basecommon.manager.AnimManager;
import com.daldania.basecommon.utils.DensityUtils;
import com.daldania.basecommon.utils.glide.CornerTransform;
import com.daldania.victory.model.TitlebarModel;
import com.daldania.victory.view.OverlapView;
import com.daldania.victory.view.TitlebarLayout;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VictoryBindingAdapter {
    /**
     * Weak keys let a view that is no longer referenced elsewhere leave the map, along with its
     * listener and animator.
     */
    private static final Map<View, View.OnAttachStateChangeListener> ROTATE_LISTENERS = new WeakHashMap<>();

    /**
     * databinding 属性解析
     */
    @BindingAdapter("src")
    public static void bindImageResource(ImageView imageView, int src) {
        // -1 means no image, and the view keeps whatever it already shows.
        if (src != -1) {
            imageView.setImageResource(src);
        }
    }

    /**
     * 设置圆角
     */
    @BindingAdapter(value = {"round20ImageAll"})
    public static void bindRoundCornerImage(ImageView imageView, String url) {
        if(!TextUtils.isEmpty(url)){
            try {
                int cornerRadius =  DensityUtils.dp2px(10.0F);
                CornerTransform transform = new CornerTransform(imageView.getContext(), cornerRadius);
                transform.setCorners(false, false, false, false);
                Glide
                        .with(imageView)
                        .load(url)
                        .transform(new CenterCrop(), transform)
                        .into(imageView);
            } catch (Exception e) {
                // An exception while setting up the request is printed, and the view is left
                // unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * 模糊
     */
    @BindingAdapter("srcBlu")
    public static void bindBlurImage(ImageView imageView, String url){
        // The image is loaded as a bitmap so the blur transformation receives bitmap data. Unlike
        // the other loaders, this one has no empty-url check and no catch.
        Glide.with(imageView)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(imageView.getContext())))
                .into(imageView);
    }

    @BindingAdapter("src")
    public static void bindImageUrl(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) return;

        // Off the main thread the bind is dropped without loading, so the image appears only when
        // binding runs on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        try {
            Glide.with(imageView)
                    .load(url)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindingAdapter("titlebarModel")
    public static void bindTitlebarModel(TitlebarLayout layout, TitlebarModel model) {
        if(layout == null)
            return;
        if(model == null)
            return;

        layout.setTitlebar(model);
    }

    @BindingAdapter("iconImg")
    public static void bindIconHidden(ImageView imageView, long animTime) {
        // animTime is ignored, and binding this attribute always hides the image.
        imageView.setVisibility(View.GONE);
    }

    @BindingAdapter("breatheAnim")
    public static void bindBreatheAnim(View view, long animTime) {
        AnimManager.getInstance().startScaleAnimation(view, 0.9f, 1.0f, animTime);
    }

    @BindingAdapter("rotateSelf")
    public static void bindRotateSelfFlag(View view, boolean animFlag) {
        if(!animFlag)
            return;

        AnimManager.getInstance().startRotation(view);
    }

    @BindingAdapter("overlap")
    public static void bindOverlapList(OverlapView view, List<ApplicationInfo> list) {
        view.setList(list);
    }

    @BindingAdapter("rotateSelf")
    public static void bindRotateSelfAnim(View view, long animTime) {
        // Removing the earlier listener and calling its detach callback cancels the previous
        // animator, so repeated binds on one view never leave two rotations running.
        View.OnAttachStateChangeListener old = ROTATE_LISTENERS.remove(view);
        if (old != null) {
            view.removeOnAttachStateChangeListener(old);
            old.onViewDetachedFromWindow(view);
        }
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0.0F, 359.0F);
        animator.setDuration(animTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // After a detach cancels it, the animator no longer counts as started, so
                // reattaching starts it again from 0 degrees. The check avoids restarting one that
                // is already running.
                if (!animator.isStarted()) {
                    animator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
            }
        };
        view.addOnAttachStateChangeListener(listener);
        ROTATE_LISTENERS.put(view, listener);
        // A view that is already attached starts now, because its attach callback will not fire
        // again. Otherwise the listener starts the animation on attach.
        if (view.isAttachedToWindow()) {
            animator.start();
        }
    }

}
