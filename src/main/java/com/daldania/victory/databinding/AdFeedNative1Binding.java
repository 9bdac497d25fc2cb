/*
 * Declares the typed view handles and the FeedInfo slot for the ad_feed_native1 layout, along with
 * static factories that inflate or bind that layout and return the concrete binding. Subclasses
 * must implement setFeedInfo to store the value and schedule a rebind; getFeedInfo returns
 * whatever was last stored, or null before any set. The inflate and bind overloads end in the
 * library's inflateInternal or bind with R.layout.ad_feed_native1, and the short forms supply
 * DataBindingUtil's default component.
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

public abstract class AdFeedNative1Binding extends ViewDataBinding {

  @NonNull
  public final BreathTextView buttonText;
  @NonNull
  public final FrameLayout imageFrame;
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final ImageView thumbImage;
  @NonNull
  public final LinearLayout titleLayout;
  @NonNull
  public final TextView titleText;
  @Bindable
  public FeedInfo mFeedInfo;

  /**
   * The parameter order differs from the field order, and subclasses pass views positionally, so
   * reordering these parameters would silently swap views.
   */
  public AdFeedNative1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      BreathTextView buttonText, FrameLayout imageFrame, ImageView iconImage, ImageView thumbImage,
      LinearLayout titleLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonText = buttonText;
    this.imageFrame = imageFrame;
    this.iconImage = iconImage;
    this.thumbImage = thumbImage;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  public abstract void setFeedInfo(@Nullable FeedInfo FeedInfo);

  @Nullable
  public FeedInfo getFeedInfo() {
    return mFeedInfo;
  }

  @NonNull
  public static AdFeedNative1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFeedNative1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdFeedNative1Binding>inflateInternal(inflater, R.layout.ad_feed_native1, root, attachToRoot, component);
  }

  @NonNull
  public static AdFeedNative1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdFeedNative1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root view that has no parent and is sized
    // without parent layout params.
    return ViewDataBinding.<AdFeedNative1Binding>inflateInternal(inflater, R.layout.ad_feed_native1, null, false, component);
  }

  public static AdFeedNative1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdFeedNative1Binding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding, so the cast relies on the view having been
    // inflated from ad_feed_native1.
    return (AdFeedNative1Binding)bind(component, view, R.layout.ad_feed_native1);
  }
}
