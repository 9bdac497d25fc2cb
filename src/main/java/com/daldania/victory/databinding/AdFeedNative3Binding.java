/*
 * Declares the typed view fields and the bindable feedInfo for layout ad_feed_native3. Static
 * inflate and bind helpers create a binding or attach one to an existing view. A subclass supplies
 * setFeedInfo and the binding logic. Each helper without a component argument forwards to its
 * deprecated twin with DataBindingUtil.getDefaultComponent().
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.model.FeedInfo;
import com.daldania.victory.R;
import com.daldania.victory.view.RippleView2;

public abstract class AdFeedNative3Binding extends ViewDataBinding {
  @NonNull
  public final TextView btnText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final RippleView2 rippleView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  /**
   * This is null until a model is set, and getFeedInfo returns this same reference.
   */
  @Bindable
  public FeedInfo mFeedInfo;

  /**
   * The subclass casts each view out of its mapped array and passes them in; _localFieldCount
   * tells the base class how many observable fields to track.
   */
  public AdFeedNative3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnText, FrameLayout frameLayout, FrameLayout frameLayout2, RippleView2 rippleView,
      TextView descText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnText = btnText;
    this.frameLayout = frameLayout;
    this.frameLayout2 = frameLayout2;
    this.rippleView = rippleView;
    this.descText = descText;
    this.titleText = titleText;
  }

  /**
   * Implementations store the model, mark the binding dirty and request a rebind; null is
   * accepted.
   */
  public abstract void setFeedInfo(@Nullable FeedInfo feedInfo);

  @Nullable
  public FeedInfo getFeedInfo() {
    return mFeedInfo;
  }

  @NonNull
  public static AdFeedNative3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; the binding is returned either
    // way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFeedNative3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdFeedNative3Binding>inflateInternal(inflater, R.layout.ad_feed_native3, root, attachToRoot, component);
  }

  @NonNull
  public static AdFeedNative3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFeedNative3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false means no parent layout params are applied to the inflated root.
    return ViewDataBinding.<AdFeedNative3Binding>inflateInternal(inflater, R.layout.ad_feed_native3, null, false, component);
  }

  public static AdFeedNative3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFeedNative3Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an ad_feed_native3 layout.
    return (AdFeedNative3Binding)bind(component, view, R.layout.ad_feed_native3);
  }
}
