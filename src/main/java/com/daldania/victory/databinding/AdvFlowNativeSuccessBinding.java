/*
 * Declares the typed binding for the adv_flow_native_success layout. It exposes the layout's views
 * as final fields and the displayed FeedInfo as a bindable field. Every static inflate and bind
 * overload resolves to R.layout.adv_flow_native_success through ViewDataBinding, using the default
 * component unless one is passed. A concrete subclass supplies setFeedInfo and the work of pushing
 * FeedInfo values into the views.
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

public abstract class AdvFlowNativeSuccessBinding extends ViewDataBinding {
  @NonNull
  public final BreathTextView breathText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView imageView;

  /**
   * The subclass obtains this row through its view id rather than a binding expression, so
   * executeBindings never touches it.
   */
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  /**
   * Written by the subclass's setFeedInfo, which also marks the binding dirty; getFeedInfo returns
   * it as is.
   */
  @Bindable
  public FeedInfo mFeedInfo;

  public AdvFlowNativeSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BreathTextView breathText, FrameLayout frameLayout,
      ImageView iconImage, ImageView imageView, LinearLayout llTitle, TextView descText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breathText = breathText;
    this.frameLayout = frameLayout;
    this.iconImage = iconImage;
    this.imageView = imageView;
    this.llTitle = llTitle;
    this.descText = descText;
    this.titleText = titleText;
  }

  public abstract void setFeedInfo(@Nullable FeedInfo feedInfo);

  @Nullable
  public FeedInfo getFeedInfo() {
    return mFeedInfo;
  }

  @NonNull
  public static AdvFlowNativeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout params; with true, the inflated view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdvFlowNativeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdvFlowNativeSuccessBinding>inflateInternal(inflater, R.layout.adv_flow_native_success, root, attachToRoot, component);
  }

  @NonNull
  public static AdvFlowNativeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdvFlowNativeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is unattached and has no parent layout
    // params.
    return ViewDataBinding.<AdvFlowNativeSuccessBinding>inflateInternal(inflater, R.layout.adv_flow_native_success, null, false, component);
  }

  public static AdvFlowNativeSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdvFlowNativeSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an adv_flow_native_success layout for this cast to succeed.
    return (AdvFlowNativeSuccessBinding)bind(component, view, R.layout.adv_flow_native_success);
  }
}
