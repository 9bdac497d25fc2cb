/*
 * Declares the typed binding for the ad_new_feed_lock layout. It holds the frame and image views
 * the layout exposes and the FeedInfo it shows, and offers static inflate and bind entry points.
 * Each entry point goes to ViewDataBinding.inflateInternal or bind with R.layout.ad_new_feed_lock.
 * A concrete subclass supplies setFeedInfo and the work of updating the views.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.model.FeedInfo;
import com.daldania.victory.R;

public abstract class AdNewFeedLockBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * Read by getFeedInfo; the subclass's setFeedInfo writes it and marks the binding dirty.
   */
  @Bindable
  public FeedInfo mFeedInfo;

  public AdNewFeedLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imageView = imageView;
  }

  public abstract void setFeedInfo(@Nullable FeedInfo feedInfo);

  @Nullable
  public FeedInfo getFeedInfo() {
    return mFeedInfo;
  }

  @NonNull
  public static AdNewFeedLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not pass one; with attachToRoot false, root only
    // supplies layout params for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdNewFeedLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdNewFeedLockBinding>inflateInternal(inflater, R.layout.ad_new_feed_lock, root, attachToRoot, component);
  }

  @NonNull
  public static AdNewFeedLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdNewFeedLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is detached and gets no parent layout params.
    return ViewDataBinding.<AdNewFeedLockBinding>inflateInternal(inflater, R.layout.ad_new_feed_lock, null, false, component);
  }

  public static AdNewFeedLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdNewFeedLockBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an ad_new_feed_lock layout for this cast to hold.
    return (AdNewFeedLockBinding)bind(component, view, R.layout.ad_new_feed_lock);
  }
}
