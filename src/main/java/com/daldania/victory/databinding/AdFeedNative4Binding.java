/*
 * Abstract binding for layout ad_feed_native4 that holds six views and the bindable feedInfo, with
 * static inflate and bind helpers; subclasses implement setFeedInfo. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which call into
 * ViewDataBinding.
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

public abstract class AdFeedNative4Binding extends ViewDataBinding {
  @NonNull
  public final TextView btnText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  /**
   * This is null until setFeedInfo receives a model, and getFeedInfo hands back the same
   * reference.
   */
  @Bindable
  public FeedInfo mFeedInfo;

  /**
   * Views arrive already located and cast; they are stored in final fields, so each stays fixed
   * for the binding's lifetime.
   */
  public AdFeedNative4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnText, FrameLayout frameLayout, ImageView imageView, LinearLayout containerLayout,
      TextView descText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnText = btnText;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.descText = descText;
    this.titleText = titleText;
  }

  /**
   * Implementations are expected to store the model and schedule a rebind; null is allowed by the
   * annotation.
   */
  public abstract void setFeedInfo(@Nullable FeedInfo feedInfo);

  @Nullable
  public FeedInfo getFeedInfo() {
    return mFeedInfo;
  }

  @NonNull
  public static AdFeedNative4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFeedNative4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates ad_feed_native4 and returns its binding, adding the view to root
    // only when attachToRoot is true.
    return ViewDataBinding.<AdFeedNative4Binding>inflateInternal(inflater, R.layout.ad_feed_native4, root, attachToRoot, component);
  }

  @NonNull
  public static AdFeedNative4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFeedNative4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent, so the caller must attach it.
    return ViewDataBinding.<AdFeedNative4Binding>inflateInternal(inflater, R.layout.ad_feed_native4, null, false, component);
  }

  public static AdFeedNative4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFeedNative4Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an ad_feed_native4 layout.
    return (AdFeedNative4Binding)bind(component, view, R.layout.ad_feed_native4);
  }
}
