/*
 * Typed holder for the native_ad_express layout, whose only exposed view is the root FrameLayout;
 * it carries no bindable variables. Callers get it from the static inflate overloads, which all
 * end in ViewDataBinding.inflateInternal with native_ad_express, or from bind for a view that is
 * already inflated. The non-deprecated overloads fill in DataBindingUtil's default component.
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

public abstract class NativeAdExpressBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  public NativeAdExpressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // The single view argument is stored as is; the concrete subclass passes the root of the
    // layout here.
    this.frameLayout = frameLayout;
  }

  @Deprecated
  @NonNull
  public static NativeAdExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NativeAdExpressBinding>inflateInternal(inflater, R.layout.native_ad_express, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdExpressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that passes a null parent and false for attaching, so the returned
    // root is not yet in any view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NativeAdExpressBinding>inflateInternal(inflater, R.layout.native_ad_express, null, false, component);
  }

  public static NativeAdExpressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdExpressBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing native_ad_express view and casts the generic result to this type.
    return (NativeAdExpressBinding)bind(component, view, R.layout.native_ad_express);
  }
}
