/*
 * Declares the holders for the ad_flow_native_home_item layout: a BreathTextView, a frame, an
 * icon, a RelativeLayout container and title and description texts, all fixed at construction. It
 * also holds the nullable FeedInfo in mInfo, which the subclass's setInfo fills. The static
 * inflate and bind methods pass that layout id to ViewDataBinding and fall back to
 * DataBindingUtil's default component.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.model.FeedInfo;
import com.daldania.victory.R;
import com.daldania.victory.view.BreathTextView;

public abstract class AdFlowNativeHomeItemBinding extends ViewDataBinding {
  @NonNull
  public final BreathTextView btnView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout homeAdLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descView;

  /**
   * Bindable and null until setInfo runs; getInfo returns this same reference.
   */
  @Bindable
  public FeedInfo mInfo;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass casts
   * the views before passing them in.
   */
  public AdFlowNativeHomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BreathTextView btnView, FrameLayout frameContainer, ImageView iconView,
      RelativeLayout homeAdLayout, TextView titleView, TextView descView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnView = btnView;
    this.frameContainer = frameContainer;
    this.iconView = iconView;
    this.homeAdLayout = homeAdLayout;
    this.titleView = titleView;
    this.descView = descView;
  }

  public abstract void setInfo(@Nullable FeedInfo info);

  @Nullable
  public FeedInfo getInfo() {
    return mInfo;
  }

  @NonNull
  public static AdFlowNativeHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdFlowNativeHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attachToRoot go to inflation unchanged, and the component may be null.
    return ViewDataBinding.<AdFlowNativeHomeItemBinding>inflateInternal(inflater, R.layout.ad_flow_native_home_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdFlowNativeHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdFlowNativeHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must place the root view.
    return ViewDataBinding.<AdFlowNativeHomeItemBinding>inflateInternal(inflater, R.layout.ad_flow_native_home_item, null, false, component);
  }

  public static AdFlowNativeHomeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFlowNativeHomeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (AdFlowNativeHomeItemBinding)bind(component, view, R.layout.ad_flow_native_home_item);
  }
}
