/*
 * Declares the view fields and static factories that tie the ad_feed_native5 layout to a FeedInfo
 * model. A concrete subclass supplies setFeedInfo and the actual binding. The inflate overloads
 * create the layout through ViewDataBinding.inflateInternal, and bind wraps an already inflated
 * view. The overloads without a component pass DataBindingUtil's default component.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.model.FeedInfo;
import com.daldania.victory.R;

public abstract class AdFeedNative5Binding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView imageView;
    @Bindable
    public FeedInfo mFeedInfo;
    @NonNull
    public final LinearLayout titleLayout;

    public abstract void setFeedInfo(@Nullable FeedInfo feedInfo);

    /**
     * The subclass has already located the three views. _localFieldCount tells the base class how
     * many observable fields to track.
     */
    public AdFeedNative5Binding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout
        , ImageView imageView
        , LinearLayout titleLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.titleLayout = titleLayout;
    }
    @Nullable
    public FeedInfo getFeedInfo() {
        return mFeedInfo;
    }

    @NonNull
    public static AdFeedNative5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdFeedNative5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdFeedNative5Binding>inflateInternal(inflater, R.layout.ad_feed_native5, root, attachToRoot, component);
    }
    @NonNull
    public static AdFeedNative5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdFeedNative5Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view gets no layout parameters from a container.
        return ViewDataBinding.<AdFeedNative5Binding>inflateInternal(inflater, R.layout.ad_feed_native5, null, false, component);
    }
    public static AdFeedNative5Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdFeedNative5Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from ad_feed_native5. The layout id lets the base
        // class build the matching binding for it.
        return (AdFeedNative5Binding)bind(component, view, R.layout.ad_feed_native5);
    }
}
