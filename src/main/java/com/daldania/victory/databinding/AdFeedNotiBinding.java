/*
 * Declares the view and variable holders for the ad_feed_noti layout: six child views fixed at
 * construction and a nullable FeedInfo in mInfo, with setInfo left to the subclass. The static
 * inflate and bind methods send every call through ViewDataBinding with that layout id, and use
 * DataBindingUtil's default component when none is given.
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

public abstract class AdFeedNotiBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  @Bindable
  public FeedInfo mInfo;

  public AdFeedNotiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnView, TextView descView, FrameLayout frameContainer, ImageView iconView,
      ImageView imageView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnView = btnView;
    this.descView = descView;
    this.frameContainer = frameContainer;
    this.iconView = iconView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  public abstract void setInfo(@Nullable FeedInfo info);

  @Nullable
  public FeedInfo getInfo() {
    return mInfo;
  }

  /**
   * Delegates with the default component; root and attachToRoot keep their usual LayoutInflater
   * meaning.
   */
  @NonNull
  public static AdFeedNotiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdFeedNotiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdFeedNotiBinding>inflateInternal(inflater, R.layout.ad_feed_noti, root, attachToRoot, component);
  }

  @NonNull
  public static AdFeedNotiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdFeedNotiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<AdFeedNotiBinding>inflateInternal(inflater, R.layout.ad_feed_noti, null, false, component);
  }

  public static AdFeedNotiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFeedNotiBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view already inflated from ad_feed_noti and casts it to this type.
    return (AdFeedNotiBinding)bind(component, view, R.layout.ad_feed_noti);
  }
}
