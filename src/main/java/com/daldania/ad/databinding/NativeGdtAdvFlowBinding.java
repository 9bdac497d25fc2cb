/*
 * Declares the typed view handles and the bindable FeedInfo for the native_gdt_adv_flow layout.
 * Static inflate and bind methods create an instance, passing the default component or one given
 * by the caller. The concrete subclass resolves the fourteen views and supplies setFeedInfo.
 * getFeedInfo returns the last value that setter stored.
 */
package com.daldania.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.daldania.ad.R;
import com.daldania.ad.model.FeedInfo;
import com.daldania.ad.view.MoveAroundFrameLayout;

public abstract class NativeGdtAdvFlowBinding extends ViewDataBinding {
  @NonNull
  public final NativeAdContainer adContainer;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MoveAroundFrameLayout moveAroundLayout;

  @NonNull
  public final LinearLayout threeImageLayout;

  @NonNull
  public final LinearLayout threeImageContainer;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView bottomDescView;

  @NonNull
  public final TextView bottomTitleView;

  /**
   * Written only by the subclass setter. It is null until setFeedInfo is called, and getFeedInfo
   * returns it as is.
   */
  @Bindable
  public FeedInfo mFeedInfo;

  /**
   * Only stores the views it is given. The subclass resolves them from the bindings array and
   * casts each one before calling this.
   */
  public NativeGdtAdvFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NativeAdContainer adContainer, MediaView mediaView, ImageView image1, ImageView image2,
      ImageView image3, ImageView coverImage, LinearLayout contentLayout,
      MoveAroundFrameLayout moveAroundLayout, LinearLayout threeImageLayout,
      LinearLayout threeImageContainer, TextView descView, TextView titleView,
      TextView bottomDescView, TextView bottomTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.mediaView = mediaView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.moveAroundLayout = moveAroundLayout;
    this.threeImageLayout = threeImageLayout;
    this.threeImageContainer = threeImageContainer;
    this.descView = descView;
    this.titleView = titleView;
    this.bottomDescView = bottomDescView;
    this.bottomTitleView = bottomTitleView;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind of the views.
   */
  public abstract void setFeedInfo(@Nullable FeedInfo flowInfo);

  @Nullable
  public FeedInfo getFeedInfo() {
    return mFeedInfo;
  }

  @NonNull
  public static NativeGdtAdvFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeGdtAdvFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only if attachToRoot is true,
    // and returns the binding cast to this type.
    return ViewDataBinding.<NativeGdtAdvFlowBinding>inflateInternal(inflater, R.layout.native_gdt_adv_flow, root, attachToRoot, component);
  }

  @NonNull
  public static NativeGdtAdvFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeGdtAdvFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the parent's layout parameters are not
    // applied to the inflated root.
    return ViewDataBinding.<NativeGdtAdvFlowBinding>inflateInternal(inflater, R.layout.native_gdt_adv_flow, null, false, component);
  }

  public static NativeGdtAdvFlowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeGdtAdvFlowBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated view by layout id. The view must be the root of
    // native_gdt_adv_flow, or the cast fails.
    return (NativeGdtAdvFlowBinding)bind(component, view, R.layout.native_gdt_adv_flow);
  }
}
