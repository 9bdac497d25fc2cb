/*
 * Declares the seven views and static factories that tie the ad_feed_native_uninstall_result
 * layout to a FeedInfo model, including a BreathTextView. An implementing subclass provides
 * setFeedInfo and performs the binding. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind wraps an existing view. The overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.model.FeedInfo;
import com.daldania.victory.R;
import com.daldania.victory.view.BreathTextView;

public abstract class AdFeedNativeUninstallResultBinding extends ViewDataBinding {
    @NonNull
    public final BreathTextView breathText;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView tipText;
    @Bindable
    public FeedInfo mFeedInfo;

    public abstract void setFeedInfo(@Nullable FeedInfo feedInfo);

    /**
     * Each view is assigned to its matching final field, so the subclass must pass the seven views
     * in exactly this parameter order. _localFieldCount is the number of observable fields the
     * base class tracks.
     */
    public AdFeedNativeUninstallResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BreathTextView breathText
        , FrameLayout frameLayout
        , ImageView firstImage
        , ImageView secondImage
        , LinearLayout contentLayout
        , TextView nameText
        , TextView tipText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.breathText = breathText;
        this.frameLayout = frameLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.tipText = tipText;
    }
    @Nullable
    public FeedInfo getFeedInfo() {
        return mFeedInfo;
    }

    @NonNull
    public static AdFeedNativeUninstallResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root lends only layout parameters and the inflated view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdFeedNativeUninstallResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdFeedNativeUninstallResultBinding>inflateInternal(inflater, R.layout.ad_feed_native_uninstall_result, root, attachToRoot, component);
    }
    @NonNull
    public static AdFeedNativeUninstallResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdFeedNativeUninstallResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent or attachment, so the returned root has no container layout
        // parameters.
        return ViewDataBinding.<AdFeedNativeUninstallResultBinding>inflateInternal(inflater, R.layout.ad_feed_native_uninstall_result, null, false, component);
    }
    public static AdFeedNativeUninstallResultBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdFeedNativeUninstallResultBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from ad_feed_native_uninstall_result, whose id
        // the base class uses to pick the binding.
        return (AdFeedNativeUninstallResultBinding)bind(component, view, R.layout.ad_feed_native_uninstall_result);
    }
}
