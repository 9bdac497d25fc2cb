/*
 * Typed view holder for the native_ad layout. It exposes the button, the moving ad frame, the ad
 * image and two text views as final fields, and it keeps one bindable TTNativeAd. The static
 * inflate and bind overloads build an instance through ViewDataBinding. A concrete subclass
 * supplies setAd, and that is where the ad's texts are marked for writing into the views on the
 * next rebind.
 */
package com.daldania.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.daldania.ad.R;
import com.daldania.ad.view.MoveAroundFrameLayout;

public abstract class NativeAdBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final MoveAroundFrameLayout adFrame;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  /**
   * Read through getAd. Assigning it directly skips the dirty bit and the rebind request that
   * setAd in NativeAdBindingImpl performs, so the views would keep showing the old texts.
   */
  @Bindable
  public TTNativeAd mAd;

  /**
   * The view arguments map to fields by position: fram_ad becomes adFrame, iv_ad becomes adImage,
   * tv_ad_desc becomes descriptionText and tv_title becomes titleText.
   */
  public NativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, MoveAroundFrameLayout fram_ad, ImageView iv_ad, TextView tv_ad_desc,
      TextView tv_title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.adFrame = fram_ad;
    this.adImage = iv_ad;
    this.descriptionText = tv_ad_desc;
    this.titleText = tv_title;
  }

  public abstract void setAd(@Nullable TTNativeAd ad);

  @Nullable
  public TTNativeAd getAd() {
    return mAd;
  }

  @Deprecated
  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the two-argument variant, with the layout fixed to
    // native_ad.
    return ViewDataBinding.<NativeAdBinding>inflateInternal(inflater, R.layout.native_ad, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which passes a null parent and false for attaching, so
    // the caller must add the returned root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NativeAdBinding>inflateInternal(inflater, R.layout.native_ad, null, false, component);
  }

  public static NativeAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated from native_ad instead of inflating a new one, and
    // casts the generic result to this type.
    return (NativeAdBinding)bind(component, view, R.layout.native_ad);
  }
}
