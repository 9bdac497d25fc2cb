/*
 * Binds the native_ks_adv_banner_muban layout, which has one FrameLayout handle and no variables.
 * Static inflate and bind methods create the binding with the default component or one the caller
 * passes.
 */
package com.daldania.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.R;

public abstract class NativeKsAdvBannerMubanBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mubanLayout;

  /**
   * Stores the single FrameLayout that the subclass resolves from its bindings.
   */
  public NativeKsAdvBannerMubanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout mubanLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mubanLayout = mubanLayout;
  }

  @NonNull
  public static NativeKsAdvBannerMubanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeKsAdvBannerMubanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates native_ks_adv_banner_muban under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<NativeKsAdvBannerMubanBinding>inflateInternal(inflater, R.layout.native_ks_adv_banner_muban, root, attachToRoot, component);
  }

  @NonNull
  public static NativeKsAdvBannerMubanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeKsAdvBannerMubanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the returned root view is unattached.
    return ViewDataBinding.<NativeKsAdvBannerMubanBinding>inflateInternal(inflater, R.layout.native_ks_adv_banner_muban, null, false, component);
  }

  public static NativeKsAdvBannerMubanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeKsAdvBannerMubanBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of native_ks_adv_banner_muban for the cast to succeed.
    return (NativeKsAdvBannerMubanBinding)bind(component, view, R.layout.native_ks_adv_banner_muban);
  }
}
