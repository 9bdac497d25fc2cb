/*
 * Holds the five view handles of the native_ks_adv_banner layout and two bindable values: a text
 * string and a KsNativeAd. The concrete subclass resolves the views and implements both setters.
 * The getters only return what those setters stored. Static inflate and bind methods create the
 * binding for this layout, using the default component unless the caller passes one.
 */
package com.daldania.ad.databinding;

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

import com.kwad.sdk.api.KsNativeAd;
import com.daldania.ad.R;
import com.daldania.ad.view.MoveAroundFrameLayout;

public abstract class NativeKsAdvBannerBinding extends ViewDataBinding {
  @NonNull
  public final MoveAroundFrameLayout bannerLayout;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView descriptionView;

  /**
   * Set through setText. The subclass accepts it under the variable id BR.imgUrl and passes it to
   * the image view when binding.
   */
  @Bindable
  public String mText;

  /**
   * Set through setAd. The subclass reads its ad description into descriptionView.
   */
  @Bindable
  public KsNativeAd mAd;

  /**
   * Stores the resolved views. The subclass decides which bindings slot each one comes from.
   */
  public NativeKsAdvBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MoveAroundFrameLayout bannerLayout, FrameLayout containerLayout, ImageView imageView,
      LinearLayout contentLayout, TextView descriptionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLayout = bannerLayout;
    this.containerLayout = containerLayout;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.descriptionView = descriptionView;
  }

  /**
   * The implementation stores the text, marks its own dirty bit and schedules a rebind.
   */
  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setAd(@Nullable KsNativeAd ad);

  @Nullable
  public KsNativeAd getAd() {
    return mAd;
  }

  @NonNull
  public static NativeKsAdvBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeKsAdvBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates native_ks_adv_banner under root, attaching it only when asked, and returns the
    // binding as this type.
    return ViewDataBinding.<NativeKsAdvBannerBinding>inflateInternal(inflater, R.layout.native_ks_adv_banner, root, attachToRoot, component);
  }

  @NonNull
  public static NativeKsAdvBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeKsAdvBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is returned unattached.
    return ViewDataBinding.<NativeKsAdvBannerBinding>inflateInternal(inflater, R.layout.native_ks_adv_banner, null, false, component);
  }

  public static NativeKsAdvBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeKsAdvBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root view of native_ks_adv_banner; any other layout's view makes the cast
    // fail.
    return (NativeKsAdvBannerBinding)bind(component, view, R.layout.native_ks_adv_banner);
  }
}
