/*
 * Declares the typed view handles and FeedInfo slot for the ad_feed_native2 layout, with static
 * factories that inflate it or attach to an existing view and return the concrete binding. A
 * subclass supplies the views through the constructor and implements setFeedInfo to store the
 * value and schedule a rebind, while getFeedInfo returns the stored value or null. The inflate and
 * bind overloads pass R.layout.ad_feed_native2 to the library's inflateInternal or bind, and the
 * shorter forms fill in DataBindingUtil's default component.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.model.FeedInfo;
import com.daldania.victory.R;

public abstract class AdFeedNative2Binding extends ViewDataBinding {

  @NonNull
  public final TextView actionText;
  @NonNull
  public final TextView descText;
  @NonNull
  public final FrameLayout iconFrame;
  @NonNull
  public final FrameLayout imageFrame;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final ImageView logoImage;
  @NonNull
  public final TextView titleText;
  @Bindable
  public FeedInfo mFeedInfo;

  /**
   * The views arrive in this positional order, which differs from the field declarations, so a
   * subclass must pass them in exactly this sequence or they land in the wrong fields.
   */
  public AdFeedNative2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionText, FrameLayout iconFrame, FrameLayout imageFrame, ImageView imageView,
      ImageView logoImage, TextView descText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.iconFrame = iconFrame;
    this.imageFrame = imageFrame;
    this.imageView = imageView;
    this.logoImage = logoImage;
    this.descText = descText;
    this.titleText = titleText;
  }

  public abstract void setFeedInfo(@Nullable FeedInfo FeedInfo);

  @Nullable
  public FeedInfo getFeedInfo() {
    return mFeedInfo;
  }

  @NonNull
  public static AdFeedNative2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFeedNative2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; the returned binding still
    // wraps the inflated layout's own root.
    return ViewDataBinding.<AdFeedNative2Binding>inflateInternal(inflater, R.layout.ad_feed_native2, root, attachToRoot, component);
  }

  @NonNull
  public static AdFeedNative2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFeedNative2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false yields a detached view whose layout params are not resolved against
    // any parent.
    return ViewDataBinding.<AdFeedNative2Binding>inflateInternal(inflater, R.layout.ad_feed_native2, null, false, component);
  }

  public static AdFeedNative2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFeedNative2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from ad_feed_native2, since the library returns a
    // general ViewDataBinding.
    return (AdFeedNative2Binding)bind(component, view, R.layout.ad_feed_native2);
  }
}
